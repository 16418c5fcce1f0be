/**
 * The same tests as processortest, run with 001_part's later classes in place of 002_part's.
 */
public class laterprocessortest extends processortest
{
}
