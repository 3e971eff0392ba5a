package velnelia.bibliotheque.Mocahy.point;

import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.utilIHM.JDialogAOC;
import velnelia.bibliotheque.Mocahy.utilIHM.UpdatableObject;
import velnelia.bibliotheque.Mocahy.utilIHM.UpdatablePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Classe d'?dition du jeu de points 3d.
 * <p>Cette classe d?finit un contenu graphique Swing permettant la repr?sentation et l'?dition d'un jeu de points.
 * <p>Le jeu de points est recherch? dans le constructeur pour construire le panneau puis est contr?l? par l'utilisateur au cours de l'?dition.
 */
public class JPanelJeuPoints3d extends JPanel implements UpdatableObject,UpdatablePanel,ActionListener
{
  /**
   * true ==> affichage modifiable.
   */
  private boolean editable;
  /**
   * Table manipulant les donn?es de type tableau bi-dimensionnel.
   */
  private JTable tPoints;
  /**
   * semis de points associ? au panneau graphique.
   */
  private JeuPoints3d jeu;
  /**
   * bouton ?dition.
   */
  private JButton bEdite;
  /**
   * bouton supprime.
   */
  private JButton bSupprime;
  /**
   * bouton insere.
   */
  private JButton bInsere;
  /**
   * mod?le associatif jTable.
   */
  private TableModelJeuPoint3d tModel;
  /**
   * bouton graphique.
   */
  private JButton bGraphique;
  /**
   * bouton pour reconstruire le panneau.
   */
  private JButton bRafraichir;
  /**
   * bouton pour monter le point s?lectionn? (l'indice est r?duit d'une unit?).
   */
  private JButton bPermutHaut;
  /**
   * bouton pour descendre le point s?lectionn? (l'indice est augment? d'une unit?).
   */
  private JButton bPermutBas;
  /**
   * bouton pour l'?dition des options inter.
   */
  private JButton bOptTrace;
  /**
   * permet la lecture du semis d'un autre panneau.
   * @return JeuPoints3d
   */
  public JeuPoints3d getJeu()
  {
    return jeu;
  }
  /**
   * changement de semis affich?.
   * @param j JeuPoints3d
   */
  private void setJeu(JeuPoints3d j)
  {
    jeu=j;
  }
  /**
   *
   * @return int : 1 si le jeu est non null.
   */
  public int cardJeu()
  {
    // Number of attached sets: 0 when there is none, otherwise 1.
    if (jeu==null)
    {
      return 0;
    } else
    {
      return 1;
    }
  }
  /**
   * constructeur par d?faut.
   * @param j JeuPoints3d
   */
  public JPanelJeuPoints3d(JeuPoints3d j)
  {
    // defChamps must run before setEditable, because updateEditable enables or disables buttons
    // created there.
    super(new BorderLayout());
    setJeu(j);
    defChamps();
    setEditable(true);
    updatePanel();
  }
  /**
   * constructeur avec precision de l'editabilite.
   * @param j JeuPoints3d
   * @param editable boolean
   */
  public JPanelJeuPoints3d(JeuPoints3d j, boolean editable)
  {
    super(new BorderLayout());
    setJeu(j);
    defChamps();
    setEditable(editable);
    updatePanel();
  }
  /**
   * rend l'affichage modifiable ou non.
   */
  public void setEditable(boolean editable)
  {
    // Must not be called before defChamps has created the buttons.
    this.editable=editable;
    tPoints.setModel(new TableModelJeuPoint3d(getJeu(),editable));
    updateEditable();
  }
  /**
   * l'affichage des donn?es est il modifiable?
   * @return editable
   */
  public boolean isEditable()
  {
    return editable;
  }
  /**
   * recharge de cet objet les donn?es saisies dans la table.
   */
  public void updateObject()
  {
  }
  /**
   * recharge la jTable avec les donn?es de l'objet.
   */
  public void updatePanel()
  {
    ((TableModelJeuPoint3d)tPoints.getModel()).fireTableDataChanged();
  }
  /**
   * recharge le panneau par d'autres objets du type g?r?.
   */
  public void updatePanel(Object o)
  {
    // o must be a JeuPoints3d or the cast throws; a fresh model is built for the new set using the
    // panel's current editability.
    setJeu((JeuPoints3d)o);
    TableModelJeuPoint3d tm=new TableModelJeuPoint3d(getJeu(),isEditable());
    tPoints.setModel(tm);
    updatePanel();
  }
  /**
   * (commune) action sur les boutons.
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e)
  {
    // Buttons are told apart by the identity of the event source, and each branch returns.
    Object action=e.getSource();
    // getSelectedRow gives -1 when nothing is selected; the editor opens only for a row inside the
    // set.
    if (action==bEdite)
    {
      //point s?lectionn?
      int no=tPoints.getSelectedRow();
      //editable ?
      if ((no>=0) & (no<getJeu().getNbObjets()))
      {
        (getJeu().objet(no)).jDialogEdit();
      }
      return;
    }
    if (action==bRafraichir)
    {
      updatePanel();
      return;
    }
    if (action==bOptTrace)
    {
      return;
    }
    if (action==bPermutHaut)
    {
      // Swaps the selected row with the one above it; the panel is refreshed only when permut
      // reports a swap.
      int no=tPoints.getSelectedRow();
      if (getJeu().permut(no,no-1))
      {
        updatePanel();
      }
      return;
    }
    if (action==bPermutBas)
    {
      // Swaps the selected row with the one below it; the panel is refreshed only when permut
      // reports a swap.
      int no=tPoints.getSelectedRow();
      if (getJeu().permut(no,no+1))
      {
        updatePanel();
      }
      return;
    }
  }
  /**
   * d?finition des composants graphiques.
   */
  private void defChamps()
  {
    // The initial model is built editable; setEditable then rebuilds it, and updatePanel(Object)
    // later uses the panel's own setting.
    tModel=new TableModelJeuPoint3d(getJeu(),true);
    tPoints=new JTable(tModel);
    JScrollPane scrollPane = new JScrollPane(tPoints);
    tPoints.getTableHeader().setReorderingAllowed(true);
    scrollPane.setPreferredSize(new Dimension(120, 300));
    add("North",new JLabel(" Liste des points:"));
    add("Center",scrollPane);
// bouton
    JPanel p1b=new JPanel();
    // Four columns, so the eight buttons form two rows.
    p1b.setLayout(new GridLayout(0,4));
    // Every button shares this panel as its ActionListener.
    p1b.add(bEdite=new JButton("Edite"));
    bEdite.setToolTipText("edit");
    bEdite.addActionListener(this);
    p1b.add(bSupprime=new JButton("Supprime"));
    bSupprime.setToolTipText("delete");
    bSupprime.addActionListener(this);
    p1b.add(bInsere=new JButton("Insere"));
    bInsere.setToolTipText("insert");
    bInsere.addActionListener(this);
    p1b.add(bPermutHaut=new JButton("Perm. Haut"));
    bPermutHaut.setToolTipText("move up");
    bPermutHaut.addActionListener(this);
    p1b.add(bRafraichir=new JButton("Rafraichir"));
    bRafraichir.setToolTipText("refresh");
    bRafraichir.addActionListener(this);
    p1b.add(bGraphique=new JButton("Graphique"));
    bGraphique.setToolTipText("draw");
    bGraphique.addActionListener(this);
    p1b.add(bOptTrace=new JButton("Opt. Tra."));
    bOptTrace.setToolTipText("drawing options");
    bOptTrace.addActionListener(this);
    p1b.add(bPermutBas=new JButton("Perm. Bas"));
    bPermutBas.setToolTipText("move down");
    bPermutBas.addActionListener(this);
    p1b.setBorder(BorderFactory.createTitledBorder("Gestion de la liste"));
    add("South",p1b);
  }
  /**
   * mise en etat des composants graphiques.
   */
  private void updateEditable()
  {
    // Only the buttons that change the list are toggled; Edite, Rafraichir, Graphique and Opt.
    // Tra. stay enabled.
    bSupprime.setEnabled(isEditable());
    bInsere.setEnabled(isEditable());
    bPermutHaut.setEnabled(isEditable());
    bPermutBas.setEnabled(isEditable());
  }
  /**
   * test du panneau.
   * @param arg String[]
   */
  public static void main(String[] arg) throws java.lang.Exception
  {
    // Manual test: a read-only panel with three points, then the same panel reloaded with a
    // file-based semis and made editable.
    Point3d p1=new Point3d(1.0,4.0,7.0);
    p1.setNom("PointTest1");
    Point3d p2=new Point3d(12.0,45.0,78.0);
    p2.setNom("PointTest2");
    Point3d p3=new Point3d(123.0,456.0,789.0);
    p3.setNom("PointTest3");
    JeuPoints3d j=new JeuPoints3d();
    j.ajoute(p1);
    j.ajoute(p2);
    j.ajoute(p3);
    JPanelJeuPoints3d gp=new JPanelJeuPoints3d(j,false);
    //première boite modale:
    JOptionPane.showMessageDialog(null,gp, "Information...", JOptionPane.INFORMATION_MESSAGE);
    System.out.println(" "+p1+'\n'+p2+'\n'+p3+'\n');
    SemisPoints3d m=new SemisPoints3d("c:/projects/java/"+" velnelia.bibliotheque.Mocahy/point/semis.xyz");
    m.afficheInfos();
    m.afficheExtrema();
    gp.updatePanel(m);
    gp.setEditable(true);
    (new JDialogAOC(gp,"Test...")).show();
  }
}
