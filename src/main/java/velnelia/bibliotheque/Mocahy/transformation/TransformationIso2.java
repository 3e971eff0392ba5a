package velnelia.bibliotheque.Mocahy.transformation;

/**
 *	Mocahy.TransformationIso2 définit la transformation des coordonnées "utilisateur"
 *  en coordonnées device. La transformation des coordonnées device en 
 *  coordonnées utilisateurs s'y trouvent aussi. Cette fois-ci dans un "plan".
 * 
 * 
 */

public class TransformationIso2 extends Transformation2 {
}
