/*
 * Builds a popup menu that lists the active sections of a JeuSection as "name (pk)" items and
 * passes the chosen section and its index to sectionSelected, which subclasses implement. A first
 * pass lists named sections, plus unnamed first and last ones. With allsect, a second pass lists
 * every active section, and long lists continue in nested "Suite..." submenus.
 */
package velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm;

import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public abstract class SectionPopup extends JPopupMenu {
   /**
    * Number format of the default locale, used for the pk in item labels and set in init.
    */
   private NumberFormat numForm;
   
   public SectionPopup(JeuSection jLaSection) { init(jLaSection, false); }
   public SectionPopup(JeuSection jLaSection, boolean allsect)  { init(jLaSection, allsect); }
   /**
    * Both constructors call this; it appends items to the menu, so a second call adds a second
    * set.
    */
   public void init(final JeuSection jLaSection, boolean allsect) {
      numForm = NumberFormat.getInstance();

      // curpop is the submenu being filled, null while items go into the popup itself; mcount
      // counts the items placed since that level began, across both passes.
      JMenu curpop=null;
      int mcount=0;
      for (int ism=0;ism<( (allsect) ? 2:1);ism++) {
         JMenuItem mi;
         if (ism==0)
            mi = new JMenuItem("Sections nommées:");
         else
            mi = new JMenuItem("Toutes sections:");
         // Header items are disabled and are not counted by mcount.
         mi.setEnabled(false);
         if (curpop!=null) {
            curpop.add(mi);
            curpop.addSeparator();
         }
         else {
            add(mi);
            addSeparator();
         }

         for (int i = 0; i < jLaSection.cardLaSection(); i++) {
            if (jLaSection.getLaSection(i).getActif()) {
               final Section sec = jLaSection.getLaSection(i);
               // Index in the full set, inactive sections included, passed on to sectionSelected.
               final int j = i;
               String s = sec.getNom();
               if (s == null) {
                  s = "";
                  }
               // An unnamed first section is labelled Premiere and an unnamed last one Derniere,
               // so both appear in the named pass.
               if (s.length() == 0 && i == 0) {
                  s = "Premiere";
               }
               else {
                  if (s.length() == 0 && i == jLaSection.cardLaSection() - 1) {
                     s = "Derniere";
                  }
               }
               // The first pass skips sections that still have no label; the second keeps them
               // all, an empty name giving " (pk)".
               if (s.length() > 0 || ism == 1) {
                  double d = sec.getPk();
                  JMenuItem mi2 = new JMenuItem(s + " (" + numForm.format(d) + ")");
                  if (curpop != null) {
                     curpop.add(mi2);
                  }
                  else {
                     add(mi2);
                  }
                  mi2.addActionListener(new ActionListener() {
                     public void actionPerformed(ActionEvent e) {
                        sectionSelected(sec, j);
                     }
                  });
                  // The counter is checked before it is incremented, so the 22nd item of a level
                  // adds a "Suite..." submenu inside the current one; each level then holds 22
                  // items followed by the link to the next.
                  if (mcount++ > 20) {
                     JMenu mm2 = new JMenu("Suite...");
                     if (curpop != null) {
                        curpop.add(mm2);
                     }
                     else {
                        add(mm2);
                     }
                     curpop = mm2;
                     mcount = 0;
                  }
               }
            }
         }
      }
   }
   
   public abstract void sectionSelected(Section sec, int idx);
}
