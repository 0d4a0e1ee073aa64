/**
 * Pairs a name with an integer ID in two public, mutable fields that the constructor sets.
 */
public class NameID{
public String name;
public int ID;
public NameID( String name , int ID ) {
   this.name=name ; this.ID=ID ;
}
}
