/*
 * Builds a "Paramètres" panel for any object whose ClasseParametree can be found. Each Parametre
 * becomes a label plus an editor in a two-column grid, and the editor is chosen by the type
 * string: "double", "int", "boolean", "numBief" or "loi". Values are read as strings through p.get
 * and written back boxed through p.set. The listeners of the double, int and bief editors are also
 * kept in vecteurApply, so that an "Appliquer" button can replay them all at once. Parameters of
 * any other type add nothing to the grid.
 */
package velnelia.applications.hydraulique.AM0.Ihm;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.LoiDebitCoteDonnee;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.LoiDebitTempsDonnee;
import velnelia.applications.hydraulique.AM0.Classes.Params.ClasseParametree;
import velnelia.applications.hydraulique.AM0.Classes.Params.Loi;
import velnelia.applications.hydraulique.AM0.Classes.Params.Parametre;
import velnelia.applications.hydraulique.AM0.Ihm.CLIhm.PanneauCLedit;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class PanneauParam extends JPanel {
    /**
     * The format follows the default locale and is shared by every editor and listener built in
     * the constructor.
     */
    private NumberFormat numForm;

    public PanneauParam(Object obj) {
        super(new BorderLayout());
        this.setBorder(new TitledBorder("Paramètres"));
        // Zero rows means the grid grows one row per parameter, with the label in the first column
        // and the editor in the second.
        JPanel pan = new JPanel(new GridLayout(0, 2));
        JScrollPane modParamPan = new JScrollPane(pan);
        final Object objet = obj;
        Vector vecteurApply = new Vector();
        numForm= NumberFormat.getInstance();
        boolean parmiLesBoutons=true; //passe à faux pour une loi quand cardLaClasse() vaut 1 ; décide de l'ajout du bouton "appliquer"
        final ClasseParametree classe=ClasseParametree.getParams(obj);

        if (classe==null){
            // The error is reported and nothing but the titled border is added, so the panel stays
            // empty.
            ErreursIhm.manageException(new Exception("cette classe n'a pas définis ces paramètres:"+obj.getClass()));
        }
        else{
            for (int i=0; i< classe.cardLeParam();i++){
                final Parametre p = classe.getLeParam(i);
                
                    // creation du tableau de parametres/valeur
                final JLabel nomParam=new JLabel(p.getLabel());
                if (p.getType().equals("double"))        // une double
                {
                    // The stored string is parsed with Double.parseDouble, which always expects a
                    // "." decimal point, and is then shown in the locale's format. In a French
                    // locale, "1.5" is shown as "1,5".
                    final JTextField valeur=new JTextField(numForm.format(Double.parseDouble(p.get(obj))));
                    valeur.setToolTipText(p.getCommentaire());
                    pan.add(nomParam);
                    pan.add(valeur);
                        //ecouteur de l'area
                    ActionListener ecouteurApply = new ActionListener(){
                             public void actionPerformed( ActionEvent e){
                                 try {
                                    // Writes only when the text differs from the current value as
                                    // formatted. Default NumberFormat keeps at most three fraction
                                    // digits, so an untouched 0.123456 shows "0,123" and replaying
                                    // through Appliquer does not overwrite it with 0.123.
                                    if (!valeur.getText().equals(numForm.format(Double.parseDouble(p.get(objet))))) {
                                        double d =numForm.parse(valeur.getText()).doubleValue();
                                        p.set(objet,new Double(d));
                                    }
                                 }
                                 catch(Exception ex)
                                 {}
                                 finally {
                                     // Runs even when parsing or setting fails, so the field is
                                     // always reset to the value the object actually holds, and
                                     // then focus moves on.
                                     valeur.setText(numForm.format(Double.parseDouble(p.get(objet))));
                                     valeur.transferFocus();
                                 }
                             }
                         };
                    vecteurApply.add(ecouteurApply);
                         valeur.addActionListener(ecouteurApply);
                     }
                else if (p.getType().equals("boolean")) {   //une boolean
                	// The box is ticked only when the stored string equals "true". Its listener
                	// sets the value at once and is not added to vecteurApply, so Appliquer never
                	// touches booleans.
                	final JCheckBox valeur = new JCheckBox("",p.get(obj).equals("true"));
                    valeur.setToolTipText(p.getCommentaire());
                    pan.add(nomParam);
                    pan.add(valeur);
                    valeur.addActionListener(new ActionListener(){
                        public void actionPerformed( ActionEvent e){
                            /*La validation se fait ici!*/
                            p.set(objet, new Boolean(valeur.isSelected()));
                        }
                    });
                }
                else if (p.getType().equals("int")) {        // une integer
                	final JTextField valeur = new JTextField(numForm.format(Integer.parseInt(p.get(obj))));
                    valeur.setToolTipText(p.getCommentaire());
                    pan.add(nomParam);
                    pan.add(valeur);
                        //ecouteur de l'area
                ActionListener ecouteurApply = new ActionListener(){
                         public void actionPerformed( ActionEvent e){
                             try {
                                // NumberFormat.parse accepts decimals and intValue truncates them,
                                // so "2,7" in a French locale stores 2. Unlike the double editor,
                                // this listener always writes.
                                int i =numForm.parse(valeur.getText()).intValue();
                                p.set(objet, new Integer(i));
                             }
                             catch(Exception ex)
                             {}
                             finally {
                                 valeur.setText(numForm.format(Integer.parseInt(p.get(objet))));
                                 valeur.transferFocus();
                             }
                         }
                     };
                vecteurApply.add(ecouteurApply);
                     valeur.addActionListener(ecouteurApply);
                 } else if (p.getType().equals("numBief")) {
                     //Un numéro de bief auto_completed
                     final Etude etud = Application.getAppli().getEtude();
                     // The combo box lists the study's biefs in their index order. The stored
                     // parameter is an index into that list, which is why the value read is used
                     // with getLesBiefs to preselect an item.
                     Bief[] lesBiefs= new Bief[etud.cardLesBiefs()];
                     for (int j=0; j<etud.cardLesBiefs();j++) lesBiefs[j]=etud.getLesBiefs(j);
                     final JComboBox comboBief = new JComboBox(lesBiefs);
                     if (p != null)  comboBief.setSelectedItem(etud.getLesBiefs(Integer.parseInt(p.get(obj))));
                     comboBief.setToolTipText(p.getCommentaire());
                     pan.add(nomParam);
                     pan.add(comboBief);
                         //ecouteur de l'area
                     ActionListener ecouteurApply = new ActionListener(){
                         public void actionPerformed( ActionEvent e){
                             try {
                                // The selected bief is stored back as its index. If that fails,
                                // the combo box is reset to the bief the object still holds.
                                p.set(objet, new Integer(etud.getNumVectBief((Bief)comboBief.getSelectedItem())));
                                comboBief.transferFocus();
                             }
                             catch(Exception ex)
                             {
                                comboBief.setSelectedItem(etud.getLesBiefs(Integer.parseInt(p.get(objet))));
                             }
                         }
                     };
                    vecteurApply.add(ecouteurApply);
                     comboBief.addActionListener(ecouteurApply);
                 } else if (p.getType().equals("loi")) {
                     //une loi
                     if (classe.cardLaClasse()==1) parmiLesBoutons=false;

                     // A law is edited in its own window rather than in the grid, so this button
                     // has no entry in vecteurApply.
                     final JButton bouton = new JButton(p.getLabel());
                     pan.add(nomParam);
                     pan.add(bouton);
                     bouton.addActionListener(new ActionListener(){
                         public void actionPerformed( ActionEvent e){
                             Loi loi= null;
                             if (objet instanceof LoiDebitTempsDonnee){
                                 loi= ((LoiDebitTempsDonnee) objet).getUneLoi();
                                 // The law is given the name of the object that owns it before the
                                 // window is opened, and the window title is built from that name.
                                 loi.setNom(((LoiDebitTempsDonnee) objet).getNom());
                             }
                             else if (objet instanceof LoiDebitCoteDonnee) {
                                 loi= ((LoiDebitCoteDonnee)objet).getUneLoi();
                                 loi.setNom(((LoiDebitCoteDonnee)objet).getNom());
                             }
                                     FenetrePrincipale.creerFenetre("Édition de la loi "+loi.getNom(), loi, PanneauCLedit.class);
                         }
                     });
                 }

            }
            
            // The flag is shared by the whole loop, so a single law parameter with cardLaClasse()
            // equal to 1 removes both the scroll pane and the Appliquer button for every parameter
            // of the class.
            if (parmiLesBoutons)
            {
            this.add(modParamPan,BorderLayout.NORTH);
  
            //ajout du bouton appliquer
            JButton appliquer=new JButton("Appliquer");
                appliquer.addActionListener(new ActionListener(){
                    public void actionPerformed( ActionEvent e){
                        // Each stored listener is called with a null event, which works because
                        // none of them reads its event. They run in the same order as the
                        // parameters.
                        java.util.Iterator iter= vecteurApply.iterator();
                        while (iter.hasNext()) ((ActionListener)iter.next()).actionPerformed(null);
                    }
                });
                this.add(appliquer,BorderLayout.SOUTH);
            }
            else
                this.add(pan,BorderLayout.NORTH);
        }
    }
}
