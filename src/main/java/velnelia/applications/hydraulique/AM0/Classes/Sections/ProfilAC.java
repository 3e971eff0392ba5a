package velnelia.applications.hydraulique.AM0.Classes.Sections;

/**
 * 
 * Profil AC : sa conversion en profil AC est lui-meme
 * 
 * @see Profil, ProfilXY
 * @see ProfilLC,ProfilXYZ, ProfilRT, ProfilR, ProfilT
 * 
 */
public class ProfilAC extends ProfilXY {

  public ProfilAC() {
    super();
  }

  public ProfilAC(ProfilAC p) {
    super(p);
  }

  /**
   * Returns this profile itself, so changes to the result change it.
   */
  public ProfilAC getProfilAC() {
    return this;
  }

}
