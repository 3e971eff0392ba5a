/*
 * Carries the owning frame and the Cartographie_bief exporter into the map window built by
 * FenetrePrincipale.creerFenetre. The exporter is null for the stand-alone map.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Cartographie;

import javax.swing.JFrame;

public class ObjetCarto
{
    protected JFrame maframe;
    protected Cartographie_bief macarto;

    public Cartographie_bief getMacarto()
    {
        return macarto;
    }

    public void setMacarto(Cartographie_bief macarto)
    {
        this.macarto = macarto;
    }

    public JFrame getMaframe()
    {
        return maframe;
    }

    public void setMaframe(JFrame maframe)
    {
        this.maframe = maframe;
    }

    public ObjetCarto(JFrame maframe, Cartographie_bief macarto)
    {
        this.maframe = maframe;
        this.macarto = macarto;
    }
}
