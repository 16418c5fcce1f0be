/**
 * The same tests as highlevelruletest, run with 001_part's later classes in place of 002_part's.
 */
public class laterhighlevelruletest extends highlevelruletest
{
}
