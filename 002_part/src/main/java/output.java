import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * class to model output statements
 */


public class output {
		private boolean updatedisplay;
		private ArrayList adisplay;
		private gui thegui;

		public output(){
			adisplay=new ArrayList();
		}

		/**
    	*adds a gui to the object
    	*@param agui is the GUI for the object
    	*/
		public void setgui(gui agui){
			this.thegui=agui;
		}
		public void display(String todisplay){
			int sizeofarrayl=adisplay.size();
			// Text joins the last line; a new line starts only through displayline or on first
			// use.
			if (--sizeofarrayl>-1){
				String currenttext = (String)adisplay.get(sizeofarrayl);
				adisplay.set(sizeofarrayl,currenttext+todisplay);
			}else{
				adisplay.add(todisplay);
			}
			updatedisplay=true;


			// invokeAndWait throws if called on the event dispatch thread, and a null gui throws
			// inside the Runnable; both are caught and printed.
			try {
				SwingUtilities.invokeAndWait(
					new Runnable(){
						public void run(){
							thegui.updateoutput();
						}
					}
				);
			}catch (Exception e) {System.out.println(e);}
		}
		public void displayline(){
			adisplay.add(new String());
		}
     /**
    *@return T/F whether or not the display is new
    */		public boolean displayisnew(){
		return updatedisplay;
		}

		public void resetupdate(){
			updatedisplay=false;
		}
     /**
    *@return ArrayList version of display
    */
		public ArrayList getdisplay(){
			// Reading the display also clears the new flag.
			updatedisplay=false;
			return adisplay;
		}
	  public void cls(){
		updatedisplay=false;
		adisplay.clear();
	  }
	  public void reset() {
	  	cls();
	  }

	}
