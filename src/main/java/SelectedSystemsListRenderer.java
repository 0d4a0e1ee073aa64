/*
 * List cell renderer that draws each entry as a bold 18-point label centred on a panel; one panel
 * is reused for every row. The label colour comes from colorMode. Mode 0 looks up the entry's name
 * in availableSysV through CMLSutil.searchSystem and uses that system's color. Mode 1 gives red
 * and mode 2 black, while any other value keeps the last colour set. The panel background and
 * foreground follow the list's selection colours.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Draws a list entry as a bold title whose colour depends on colorMode.
 */
class SelectedSystemsListRenderer extends CommonPanel implements ListCellRenderer {



private JLabel title ;
private int colorMode ;
private Vector availableSysV ;
private GridBagConstraints gbc = new GridBagConstraints() ;

   public SelectedSystemsListRenderer () {
       super( );
     // Mode 0 reads availableSysV, which only the two-argument constructor sets.
     colorMode = 0;
     this.setOpaque( true );
     this.setLayout( new GridBagLayout() );

     gbc.weightx = 1.0;
     gbc.weighty = 1.0;

     title = new JLabel( "" );
     gbc.anchor = GridBagConstraints.CENTER;
     title.setFont( new Font( "Serif" , Font.BOLD , 18) );
     title.setForeground( Color.black );
     setgbc( gbc, 0,0,1,1);
     gbc.insets= new Insets (0,20,0,18);  //top left bottom right
     add( title , gbc ) ;
    }

   public SelectedSystemsListRenderer( int colorMode ) {
    // this() runs first, so the label and layout exist before the mode is stored.
    this();
    this.colorMode = colorMode;
   }

   public SelectedSystemsListRenderer( int colorMode , Vector availableSysV ) {
    this();
    this.colorMode = colorMode ;
    this.availableSysV = availableSysV ;
   }

   public Component getListCellRendererComponent( JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus){

            if( colorMode == 0 ) {  //colour taken from the matching system
             title.setForeground( CMLSutil.searchSystem( availableSysV ,( String ) value).color );
            }
            else if ( colorMode ==1 ) {
              title.setForeground( Color.red );
             }

            else if ( colorMode ==2 ) {
             title.setForeground( Color.black );
             }

            // Entries are cast to String, so the list model must hold strings; the same cast feeds
            // the mode 0 lookup.
            title.setText( ( String ) value );
            if( isSelected ) {
                setBackground( list.getSelectionBackground());
                setForeground( list.getSelectionForeground());
            }
            else {
              setBackground( list.getBackground());
              setForeground( list.getForeground() ) ;
            }
            return this;
   }
}
