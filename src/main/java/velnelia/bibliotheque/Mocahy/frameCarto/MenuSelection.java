/*
 * A Swing menu whose items act on the shared state of a FrameCarto. Items can start or cancel a
 * selection, open an info or edit dialog on the selected object, add the clipboard object to the
 * selection set, delete the selected object from its parent set, or arm a move. The constructor
 * builds the items and registers this menu as the listener of each one. actionPerformed then picks
 * the command by comparing the event source with the stored item references. The selected object
 * always comes from the frame through getObjetSelecte.
 */
package velnelia.bibliotheque.Mocahy.frameCarto;

import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;
import velnelia.bibliotheque.Mocahy.baseIHM.DialogInfos;
import velnelia.bibliotheque.Mocahy.utilIHM.DialogErreur;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Menu Selection pour l'application FrameCarto.
 * @see FrameCarto
 * @see velnelia.bibliotheque.Mocahy.baseIHM.DialogInfos
 */
public class MenuSelection extends JMenu implements ActionListener {
   /** Menus et  boutons */
    public JMenu mChoixSelection;
    /** L'application associee */
    protected FrameCarto frameCarto;

    /**
     * Item references are kept so that actionPerformed can tell which item fired by comparing
     * references.
     */
    protected JMenuItem openSl;
    protected JMenuItem closeSl;
    protected JMenuItem infosSl;
    protected JMenuItem editSl;
    protected JMenuItem cutSl;
    protected JMenuItem copySl;
    protected JMenuItem pasteSl;
    protected JMenuItem delSl;
    protected JMenuItem moveSl;
    /**
     * Owner window for every error, info and edit dialog opened by the commands.
     */
    protected JFrame parent;

    public FrameCarto getFrameCarto() {
        return frameCarto;
    }
    public void setFrameCarto(FrameCarto frameCarto) {
        this.frameCarto = frameCarto;
    }

    /**
     * Package-private. The frame must be non-null before any command runs, because most branches
     * dereference getFrameCarto() without checking it.
     */
    MenuSelection(JFrame parent, FrameCarto frameCarto0) {
        super("Selection");
        frameCarto = frameCarto0;
        this.parent = parent;
        initMenuSelection();
    }

    public void actionPerformed(ActionEvent e) {
        ObjetGeometrique objetSelecte;
        // The cast holds for the nine items wired in initMenuSelection. Any other source
        // registered on this listener would have to be a JMenuItem too.
        JMenuItem source = (JMenuItem)e.getSource();
        if (source == this.openSl ){
            // OPEN
            if (  getFrameCarto().jeuSelection.getNbObjets()!=0) {
                getFrameCarto().status.affGa("Selection en cours ...");
                // This raises a flag on the frame. The close branch below does not touch this
                // flag; it only clears the selection marks.
                getFrameCarto().selectionEnCours= true;
            }
            else getFrameCarto().status.affGa("Selection impossible ...");
        }
        else if ( source == this.closeSl ){
            // CLOSE
            (getFrameCarto()).status.affGa("Selection annulee");
            // Deselection goes from the root set jeuRacine, so it reaches every object under it.
            // The repaint then redraws the view without the marks.
            getFrameCarto().jeuRacine.toutDeselectionner();
            getFrameCarto().repaint();
        }
        else if ( source == this.infosSl ){
            // INFOS
            objetSelecte = getObjetSelecte();
            // A null result means the frame has no selected object, so an error dialog is shown
            // instead.
            if ( objetSelecte == null)
                new DialogErreur(parent,"D\u00c9sol\u00c9:"," pas d'objet s\u00c9lect\u00c9 !").setVisible(true);
            else
                new DialogInfos(parent,objetSelecte).setVisible(true);
        }
        else if ( source == this.editSl ){
            // EDIT
            objetSelecte = getObjetSelecte();
            if ( objetSelecte == null)
                new DialogErreur(parent,"D\u00c9sol\u00c9:"," pas d'objet s\u00c9lect\u00c9 !").setVisible(true);
            else
                objetSelecte.dialogEdit(parent);
        }
        else if ( source == this.cutSl ){
            // CUT
            new DialogErreur(parent,"D\u00c9sol\u00c9:"," Ca marche pas "  ).setVisible(true);
        }
        if ( source == this.copySl ){
            // COPY
            new DialogErreur(parent,"D\u00c9sol\u00c9:"," Ca marche pas "  ).setVisible(true);
        }
        else if ( source.equals(this.pasteSl) ){
            // PASTE
            getFrameCarto().jeuSelection.ajoute(getFrameCarto().pressePapier);
            getFrameCarto().repaint();
        }
        else if ( source == this.delSl ){
            // DELETE
            objetSelecte = getObjetSelecte();
            // A missing parent set, or one that refuses deletion, makes the command return
            // silently, before the null check and without any dialog.
            if((objetSelecte != null)
               && ((objetSelecte.getJeuPere() == null)
                   || ( !objetSelecte.getJeuPere().getSupprimeOk() ))
               )
                return; // pas de suppression
            // Reached only with no selected object, or with a parent set that exists and accepts
            // deletion.
            if ( objetSelecte == null)
                new DialogErreur(parent,"D\u00c9sol\u00c9:"," pas d'objet s\u00c9lect\u00c9 !").setVisible(true);
            else{
                // The object is removed from the set that holds it, then the view is redrawn.
                objetSelecte.getJeuPere().enleve(objetSelecte);
                getFrameCarto().repaint();
            }
        }
        else if ( source == this.moveSl ){
            // MOVE
            if ( getObjetSelecte() == null)
                new DialogErreur(parent,"D\u00c9sol\u00c9:"," pas d'objet s\u00c9lect\u00c9 !").setVisible(true);
            else {
                getFrameCarto().status.affGa("Deplacement: pointez 1er pt...");
                // Only the flag and the status prompt change here; no point is taken yet.
                getFrameCarto().deplacement = true;
            }
        }

    }

    // Les menus "Selection"
    protected void initMenuSelection(){
        // === Menu Selection ====
        this.add(this.mChoixSelection = new JMenu("Sélectionner...")); //JMenu(String label)
        // Items appear in the order they are added. The submenu mChoixSelection comes first and
        // has no items or listener of its own.
        this.add(this.openSl = new JMenuItem("Sélection"));
        this.add(this.closeSl = new JMenuItem("Annuler sélection"));
        this.add(this.infosSl = new JMenuItem("Infos sélection"));// Infos -->Light
        this.add(this.editSl = new JMenuItem("Édition sélection")); // edit objet
        this.add(this.cutSl = new JMenuItem("Couper"));
        this.add(this.copySl = new JMenuItem("Copier"));

        this.add(this.pasteSl = new JMenuItem("Coller")); // chercher dans le presse papier
        this.add(this.delSl = new JMenuItem("Détruire"));
        this.add(this.moveSl = new JMenuItem("Déplacer"));

        // Each item reports to this same instance, so a single actionPerformed serves all nine.
        this.openSl.addActionListener(this);
        this.closeSl.addActionListener(this);
        this.infosSl.addActionListener(this);
        this.editSl.addActionListener(this);
        this.cutSl.addActionListener(this);
        this.copySl.addActionListener(this);
        this.pasteSl.addActionListener(this);
        this.delSl.addActionListener(this);
        this.moveSl.addActionListener(this);
    }

    /**
     * Delegates to the frame, so the menu never keeps its own copy of the selection.
     */
    protected ObjetGeometrique getObjetSelecte() {
        return getFrameCarto().getObjetSelecte();
    }


}
