/*
 * Holds up to 100 named texts in two parallel arrays, with numFiles counting the used slots from
 * index 0, and moves them to and from zip archives. setInputStream and setOutputStream let the
 * user pick a file, through the JNLP services when they can be looked up and a Swing file chooser
 * otherwise. They must run before read or unZip, and before write, which use the public streams
 * they leave behind. A null stream means the pick was cancelled or failed. unZip writes entries as
 * real files under the current directory, and getData and getFile find stored texts by a substring
 * of their name.
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.jnlp.FileContents;
import javax.jnlp.FileOpenService;
import javax.jnlp.FileSaveService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ZipFileHandler {
  /**
   * Used as the byte count for each zip read, and by write as the number of characters in each
   * chunk.
   */
  final int BUFFER = 2048;
  public InputStream inputStream;
  public OutputStream outputStream;

  /**
   * Slot i here pairs with textFileName[i]. The fixed size of 100 caps how many texts read and
   * addFile can store.
   */
  public StringBuffer[] textFileString = new StringBuffer[100]; 
  public String[] textFileName= new String[100] ; 

  public int numFiles=0;


   
   /**
    * Clears all 100 slots, not only the first numFiles.
    */
   public void init() {
      numFiles=0;
      for(int i=0;i<textFileString.length;i++){
         textFileString[i]=null;
         textFileName[i]=null;
      }

   }

   /**
    * Appends at index numFiles, so numFiles must be below 100 or the array store throws.
    */
   public void addFile( String fileName, StringBuffer data){
      textFileName[numFiles]=fileName;
      textFileString[numFiles++]=data;
   }
    
  public void setInputStream() {
    // Cleared first so that a cancelled or failed pick leaves null.
    inputStream = null;

    FileOpenService fos = null;
    FileContents fileContents = null;
    String filename = null;

    try {
       fos = (FileOpenService) ServiceManager.
          lookup("javax.jnlp.FileOpenService");
    } catch (UnavailableServiceException e) {
       fos = null;
    }

    // A null service means no JNLP environment, so the Swing chooser below is used.
    if (fos != null) {
      try {
         fileContents = fos.openFileDialog(null, null);
         // The dialog returns null when the user cancels.
         if (fileContents == null)
           return;

         filename = fileContents.getName();
         try {
            inputStream = fileContents.getInputStream();
            return;
         } catch (IOException e) {
            JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(),"File, "+
	       filename + ", Not Found." ,"Error", JOptionPane.WARNING_MESSAGE);
         }
         return;
      } catch (Exception e) {
         return;
      }
    }
    else {
      // An IOException here shows a warning and leaves inputStream null.
      JFileChooser chooser = new JFileChooser();
      int returnVal = chooser.showOpenDialog(null);

      if (returnVal != JFileChooser.APPROVE_OPTION) {
         return;
      }
      File file = chooser.getSelectedFile();
      filename = file.getName();
      try {
         inputStream = new FileInputStream(file);
         return;
      } catch (IOException e) {
         JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(),
            "File, "+filename+", Not Found." ,"Error", JOptionPane.WARNING_MESSAGE);
      }
    }
  }

  public void setOutputStream() {
    outputStream = null;

    FileSaveService fss = null;
    FileContents fileContents = null;
    String filename = null;

     try {
        fss = (FileSaveService) ServiceManager.
           lookup("javax.jnlp.FileSaveService");
     } catch (UnavailableServiceException e) {
        fss = null;
     }


     if (fss != null) {
       try {

         // The save dialog is given a 256-byte data stream and "Soils.dat" as the suggested name.
         ByteArrayInputStream data =  new ByteArrayInputStream(new byte[256]);
         fileContents = fss.saveFileDialog(null, null, data, "Soils.dat");
         if (fileContents != null) {
            filename = fileContents.getName();
            // Allows up to 1024 * 1024 * 1.5 = 1572864 bytes before the stream is opened.
            fileContents.setMaxLength((long) (1024L * 1024L * 1.5));
            // Passing true asks for the file to be overwritten rather than appended to.
            outputStream = fileContents.getOutputStream(true);
         }
         return;
       } catch (IOException e) {
         JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(), "Can not write to the "+
					       "specified location.\n" +
			        "Check r-w-x privileges of the specified "+
				"file and directories.", "Error",
					 JOptionPane.WARNING_MESSAGE);
          return;
       }
     }

     // Reached only when no save service was found, since the service branch returns on every
     // path.
     JFileChooser chooser = new JFileChooser();
     int returnVal = chooser.showOpenDialog(null);

     if (returnVal != JFileChooser.APPROVE_OPTION) {
        return;
     }
     File file = chooser.getSelectedFile();
     filename = file.getName();

     try {
        outputStream = new FileOutputStream(file);
        return;
     } catch (IOException e) {
        JOptionPane.showMessageDialog(null, "Can not write to the " +
				    "specified location.\n" +
			 "Check r-w-x privileges of the specified file " +
			 "and directories.", "Error", JOptionPane.WARNING_MESSAGE);
     }
   }



     /**
      * Replaces the stored files with the archive's entries in archive order. Each entry is decoded
      * whole with the platform default charset, the one write encodes with. An archive with more
      * than 100 entries throws inside the loop; the exception is only printed and numFiles keeps
      * its old value.
      */
     public void read() {
       int count;
       byte data[] = new byte[BUFFER];

       try {
          ZipInputStream zis = 
                    new ZipInputStream(new BufferedInputStream( inputStream));
          ZipEntry entry;

          int numTexts=0;
          // Entry names are stored as they appear in the archive, with folder entries included.
          while (( entry = zis.getNextEntry()) != null) {
              textFileName[numTexts]=entry.getName();
              ByteArrayOutputStream bytes = new ByteArrayOutputStream();
              // read returns -1 at the end of the current entry, not at the end of the archive.
              while ((count = zis.read(data, 0, BUFFER)) != -1) {
                  bytes.write(data, 0, count);
              }
              textFileString[numTexts]=new StringBuffer(bytes.toString());
              numTexts++;
           }
           // Slots from numTexts upward keep whatever they held before.
           numFiles=numTexts;  
           zis.close();
        } catch(Exception e) {
           e.printStackTrace();
        }
     }


     /**
      * Writes the first numFiles stored texts as zip entries in 2048-character chunks, each written
      * as all the bytes it encodes to. For a length of 5000 the chunks are 2048, 2048 and 904.
      * Because the loop test is <=, an empty text still passes once with no bytes.
      */
     public void write( ) {

       byte data[] = new byte[BUFFER];

       try {
          ZipOutputStream zos = 
                    new ZipOutputStream(new BufferedOutputStream( outputStream));
          for(int j=0;j<numFiles;j++) {
             // Opening the next entry also closes the previous one.
             zos.putNextEntry(new ZipEntry(textFileName[j]));
             String s;
             int length = textFileString[j].length();
             int index=0;
             // When the length is an exact multiple, such as 4096, this runs three times: 0 to
             // 2048, 2048 to 4096, and then an empty chunk at 4096, before index reaches 6144.
             while ( index <= length) {
                if (index+BUFFER<length) {
                   s = textFileString[j].substring(index,index+BUFFER);
                }else{
                   s = textFileString[j].substring(index,length);
                }
                index+=BUFFER;
                data = s.getBytes();
                zos.write(data, 0, data.length);
             }
         }           

        // Closing writes the archive's central directory and closes outputStream too.
        zos.close();

        } catch(Exception e) {
           e.printStackTrace();
        }
     }


   public void unZip( ) {
       int count;
       byte data[] = new byte[BUFFER];

       try {
          ZipInputStream zis = 
                    new ZipInputStream(new BufferedInputStream( inputStream));
          ZipEntry entry;

          while((entry = zis.getNextEntry()) != null) {
            // A folder entry is made as a folder, and a file's folders are made before it.
            File target = entryFile(entry.getName());
            if (entry.isDirectory()) {
               target.mkdirs();
               continue;
            }
            // The parent is never null, because entryFile only returns canonical paths under the
            // base folder.
            target.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(target);
            System.out.println("Extracting: " + entry + " "+entry.getName());

             BufferedOutputStream dest =
                                new BufferedOutputStream(fos, BUFFER);

             while ((count = zis.read(data, 0, BUFFER)) != -1) {
                dest.write(data, 0, count);
             }
             dest.flush();
             // Closing the buffered stream also closes fos.
             dest.close();
           }
           zis.close();
        } catch(Exception e) {
           e.printStackTrace();
        }
     }


   /**
    * Resolves the entry against the canonical working directory, so ".." parts and links are
    * followed before the check is made.
    */
   private File entryFile(String name) throws IOException {
      File base = new File(".").getCanonicalFile();
      File target = new File(base, name).getCanonicalFile();
      String basePath = base.getPath();
      // The trailing separator stops a sibling folder from passing. With a base of /home/ab, the
      // target /home/abc/x does not start with /home/ab/.
      if (!basePath.endsWith(File.separator)) {
         basePath += File.separator;
      }
      if (!target.getPath().startsWith(basePath)) {
         throw new IOException("Entry is outside of the target directory: " + name);
      }
      return target;
   }

   public String getData(String filename){
      int fileIndex;
      for(fileIndex=0;fileIndex<numFiles;fileIndex++){
         // The first name that contains the argument wins. For example, "a.txt" matches
         // "data.txt". Returns null when no name matches.
         if( textFileName[fileIndex].indexOf(filename) != -1)
           return textFileString[fileIndex].toString();
      }
      return null;
   }
   public StringBuffer getFile(String filename){
      int fileIndex=0;
      for(fileIndex=0;fileIndex<numFiles;fileIndex++){
         // A matched slot holding no text gets an empty buffer, so callers can append to it.
         if( textFileName[fileIndex ].indexOf(filename) != -1) {
            if(textFileString[fileIndex]==null){
                textFileString[fileIndex]=new StringBuffer();
            }
            break;
         }
      }
      // When nothing matches, fileIndex ends equal to numFiles, and the slot just past the stored
      // texts is returned. After init, that slot is null.
      return textFileString[fileIndex];
   }

   /**
    * Prints only the names of the stored texts, not their contents.
    */
   public void print(){
      for(int i=0;i<numFiles;i++){
         System.out.println("textFileName["+i+"]"+textFileName[i]);
      }
   }

}
