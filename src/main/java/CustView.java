/*
 * Filters a file chooser to one extension chosen by mode, cmls for 0 and jpg for 1, and provides
 * the static helpers that split a name at its last dot. Any other mode leaves cust null, so no
 * file passes and the description is null.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

  class CustView extends FileFilter {
    private int method ;
    public String cust ;
    
    /*
    • method option
    • 0 : .cmls files
    • 1 : .jpg files
    */    
    public CustView(int methodOption) {
      this.method = methodOption;
      if (method == 0) {
        cust = "cmls";
      }else if (method == 1) {
        cust = "jpg";
      }
    }
    
    public boolean accept(File f) {
      // Directories always pass so the user can move through folders.
      if (f.isDirectory()) {
       return true;
      }
    
      String extension = getExtension(f);
      if (extension != null) {
        if (extension.equals(cust)) {
         return true;
       }
    
        else
          return false;
      }
      return false;
    }
    
    public String getDescription() {
      if (method == 0)
        return "CMLS(*.cmls)";
      else if (method == 1)
        return "JPEG(*.jpg)";
      return null;
    }
    
    public boolean isSameExtension(File f) {
      if (getExtension(f) == null)
          return false;
      return getExtension(f).equals(cust);
    }
    
     public static String getExtension(File f) {
       String ext = null;
       String s = f.getName();
       int i = s.lastIndexOf('.');
       // A dot at the start or end yields no extension: .cmls and run. both give null, while
       // Run1.CMLS gives cmls.
       if (i > 0 && i < s.length() -1) {
        ext = s.substring(i+1).toLowerCase();
      }
      return ext;
    }
    
    public static String getFileName(File f) {
       String fn = null;
       String s = f.getName();
       int i = s.lastIndexOf('.');
       if( i > 0 && i < s.length() -1) {
        fn = s.substring(0, i).toLowerCase();
       }
      return fn;
    }
 }
