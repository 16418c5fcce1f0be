/**
 * The same tests as jobstest, run with 001_part's later classes in place of 002_part's.
 */
public class laterjobstest extends jobstest
{
}
