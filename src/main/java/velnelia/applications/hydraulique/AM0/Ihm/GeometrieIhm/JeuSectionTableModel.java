/*
 * Shows a section set as a three-column Swing table of name, formatted Pk and profile type, and
 * writes edits back to the sections. The constructor registers the model as an observer of the
 * set, so each notification triggers fireTableDataChanged and the view redraws. Editing is all or
 * nothing, fixed by the boolean given at construction.
 */
package velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm;

import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Profil;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilXYZ;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;

import java.text.NumberFormat;
import java.util.Observer;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

public  class JeuSectionTableModel extends AbstractTableModel  implements Observer { 
	
	// ------------------------- Les attributs
 	private static NumberFormat numForm; ;
	
    protected JeuSection LeJeu ;
	public JeuSection getLeJeu(){return LeJeu;};
	public int cardLeJeu(){if (LeJeu==null) {return 0;};return 1;};
	protected boolean Editable;
	public boolean getEditable(){return Editable;};

	
	// ------------------------- Les methodes
	// __________________ Le Constructeur 
   	public JeuSectionTableModel(JeuSection j,boolean b) {
	 		LeJeu=j;
	 		Editable = b;
	 		LeJeu.addObserver(this);
 	 		numForm = NumberFormat.getNumberInstance();
	 	};

	 	


    // _______ Les methodes  pour  une AbstractTableModel
 	public int getColumnCount() { 	return 3; 	};

 	public Class getColumnClass(int column)
 	{         
        switch(column) { 
          case 0:  return ("").getClass();
          case 1:  return ("").getClass();
          case 2:  return (new Object()).getClass();
          default: return "".getClass(); }
     };                                        

 	public String getColumnName(int column) 
 	{  
        switch(column) { 
          case 0:  return "Nom";
          case 1:  return "Pk (m)";
          case 2:  return "Type";
          default: return "";}
    };

 	public int getRowCount() { if (LeJeu!=null) {
 								return LeJeu.cardLaSection();} else {return 0;}
 	 							 };

 	public Object getValueAt(int row, int column)
     {    
 		Section laSection = LeJeu.getLaSection(row);
        switch(column) { 
          case 0:  return   laSection.getNom();
          case 1:
        	  return numForm.format(laSection.getPk());
          case 2:   return Profil.getProfilType(laSection.getLeProfil()) ;
          	
          default: return "edit";}
     };

 	public  boolean isCellEditable(int rowIndex, int columnIndex)
     {if (this.getEditable()) return true;
		return false;
     }

     public void setValueAt(Object value, int row, int column) 
     {
		Section laSection = LeJeu.getLaSection(row);
		Profil leProfil = laSection.getLeProfil();
        switch(column) { 
          case 0:  laSection.setNom((String)value);break;
          // A Pk that does not parse is ignored and the old value kept. Profiles other than
          // ProfilXYZ are still marked modified, and laSection.modifie() below runs for every
          // column.
          case 1: try {laSection.setPk(numForm.parse((String)value).doubleValue());} catch (Exception e) {};
          		if ((leProfil!=null) && !(leProfil instanceof ProfilXYZ))leProfil.modifie(); break;
    	  case 2:		
        	String ancienType = Profil.getProfilType(leProfil);
        	// With no profile the choice defaults to yes, so the new type is set without asking.
        	// An existing profile of the same type defaults to no and is kept. Only a real type
        	// change on an existing profile shows the confirmation dialog.
        	int choix = (leProfil==null)?JOptionPane.YES_OPTION:JOptionPane.NO_OPTION;
        	if ((!ancienType.equals((String)value))&&(leProfil!=null)) {
        		choix = JOptionPane.showConfirmDialog(null,"Voulez vous vraiment changer de type de profil?\nCeci effacera l'ancien profil!","Question",JOptionPane.YES_NO_OPTION);        			
        	}
        	if(choix==JOptionPane.YES_OPTION) {
        	// The old profile's window is closed before the profile is replaced.
        	FenetrePrincipale.fermerFenetre(laSection.getLeProfil()); 
        	laSection.setLeProfil(Profil.newProfilofType((String) value));};
         } ;
        laSection.modifie(); 
      };                          

    // _______ La methode venant de Observer: ne pas l'oublier
     public void update (java.util.Observable o, java.lang.Object arg) {this.fireTableDataChanged(); };


}
