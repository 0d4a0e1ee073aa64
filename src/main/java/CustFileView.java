/*
 * Supplies a JFileChooser with custom file names and type labels, in mode 0 for .cmls files and
 * mode 1 for .jpg files, showing names without their extension through the paired CustView only
 * while the chooser's active filter description matches that mode. Returning null from any of
 * these methods hands the item back to the look and feel's default.
 */
import java.io.File;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileView;

  public class CustFileView extends FileView {
    private JFileChooser current ;
    private int method = 0;
    private CustView view;
    
    /*
    • method option
    • 0 : CMLS files
    • 1 : JPEG files
    */  
    public CustFileView(JFileChooser chooser,int method,CustView view) {
      current = chooser;
      this.method =method;
      this.view = view;
    }
    public String getName(File f) {
       if (method == 0) {
        // Matches the exact text CustView.getDescription returns, so the two strings must change
        // together.
        if (current.getFileFilter().getDescription().equals("CMLS(*.cmls)")) {
          return view.getFileName(f);
        }
        else
          return null;
      }else if (method == 1) {
        if (current.getFileFilter().getDescription().equals("JPEG(*.jpg)")) {
          return view.getFileName(f);
        }
        else
          return null;
      } 
      return null;
    }
    
    public String getDescription(File f) {
      return null;
    }
    
    public Boolean isTraversable(File f) {
      return null;
    }
    
    public String getTypeDescription(File f) {
      String extension = view.getExtension(f);
      String type = null;
    
      if (extension != null) {
        if (method == 0)  {
          if (extension.equals(view.cust)) {
            type = "CMLS";
          }
          else
            type = null;
         }else if (method == 1)  {  
             if (extension.equals(view.cust)) {
              type = "JPG";
            }
           else
            type = null; 
         }
      }
      return type;
    }
    
    public Icon getIcon(File f) {
     return null;
    }
 }
