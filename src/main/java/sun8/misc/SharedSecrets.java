package sun8.misc;

/**
 * The base of the program's registries of access objects, which hand a package's internals to
 * another package. It holds no members of its own.
 */
public class SharedSecrets
{
}
