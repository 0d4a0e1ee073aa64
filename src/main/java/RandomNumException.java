/**
 * Checked exception with a fixed message; its constructor can only be called within its package.
 */
public class RandomNumException extends Exception {
   RandomNumException ( ) {
     super( "Error generating random numbers.") ;
  }
}
