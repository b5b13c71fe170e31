package unnamed;

/**
 * Stand-in for the type that the service information manager names only by this hidden name;
 * nothing here calls its members.
 */
public interface YzxwZy
{
}
