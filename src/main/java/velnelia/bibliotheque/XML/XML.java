package velnelia.bibliotheque.XML;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XML {
	
	/**
	 * Element names without the "velnelia" start resolve in this package. getShortClassName strips
	 * it on output, so tag names round-trip: a node named Foo loads class prefix + "Foo".
	 */
	private static String prefix = "velnelia.applications.hydraulique.AM0.Classes.";
	
	/* Description des méthodes de ce document. ce sont toutes des méthodes de classe
	 * également appelées méthodes statiques.
	 * 
	 * Il est possible 
	 * 
	 * a) créer un Document DOM XML à partir d'un fichier à charger 
	 * b) de créer un objet à partir d'un noeud d'un objet à charger
	 * c) de tester si un objet est une classe
	 * d) de remplir l'objet en fonction de ses attributs
	 * e) de récupérer la valeur d'une fixée
	 * 
	 */
	
	/* A. CREATION D'UN DOCUMENT DOM XML à partir d'un fichier*/

	/* a. pour créer un parser adapté. Il est adapté à l'implémentation java de la connnexion XML - DOM. */
	//XML.newParser().parse(filename) renvoie le document DOM XML du fichier choisi
	
	/* b. pour créer un document DOM XML à partir d'un fichier, utiliser l'instruction suivante */
	//Document document = XML.parseFile(filename) ; si cela n'est pas possible, une exception est elevée.
	
	/* B. pour créer un objet à partir d'un noeud */
	
	/* Cette méthode correspond à la nécessité de créer des objets
	 * à partir de leur classe et d'initialiser leur nom de classe..
	 * Sont sous-entendu:
	 * a) l'existence préalable de la classe correspondante
	 * b) l'existence d'un constructeur sans paramètre
	 * c) l'existence de services pour chaque attribut.
	 * d) que les classes appartiennent à un même package
	 */
	public static Object tryCreateObject(Node noeud) {
		Object o = null ;
		String nomClasse = noeud.getNodeName() ;
		// Names starting with "velnelia" are full class names. These are classes outside prefix,
		// which getShortClassName leaves unshortened.
		if (!nomClasse.startsWith("velnelia")) nomClasse = prefix + nomClasse;
		Class c = null ;
		try {
			// Both failures show a modal dialog and return null instead of throwing, so callers
			// must test for null.
			c = Class.forName(nomClasse);
		} catch (Exception exception) {
			JOptionPane.showMessageDialog(null, "classe introuvable:" + nomClasse, "XML", JOptionPane.ERROR_MESSAGE);
			return null;
		}
		try {
			o = c.newInstance() ;
		} catch (Exception exception) {
			JOptionPane.showMessageDialog(null,"pas de constructeur sans argument pour la classe " + nomClasse, "XML", JOptionPane.ERROR_MESSAGE);
			return null;
		}
		return o ; 
	}
	
	/* B BIS. on enchaine ensuite par la création d'un objet sauvegardable par appel à tryCreateObject puis à InitFromXML
	 * createSauvegardable peut donc gérer l'erreur sur tryCreateObject */
	public static Sauvegardable createSauvegardable(Node noeud) throws Exception {		
		Sauvegardable o ;
		// A created class that does not implement Sauvegardable throws ClassCastException here;
		// null passes through unchanged.
		o = (Sauvegardable) XML.tryCreateObject(noeud) ;
		/* l'initialisation en sauvegardable n'est exécutée que
		 *  si le premier appel a réussi */
		if (o != null) o.InitFromXML(noeud) ;
		return o ;
	}
	
	/* C. accéder à quelques informations basiques pour le test des classes */
	
	/* retourne le nom de la classe indiquée
	 * si le nom est préfixé par prefix, le préfixe est tronqué
	 * afin de respecter une certaine lisibilité */
	public static String getShortClassName(Class oclasse) {
		String name = oclasse.getName() ;
		if (name.startsWith(prefix)) {
			return name.substring(prefix.length());
		}
		return name ;
	}

	/* retourne le nom raccourci de la classe de l'objet */
	public static String getShortClassName(Object o) {
		return getShortClassName(o.getClass());
	}
	
	/* indique si le node est du type de la classe */
	public static boolean isNodeClass(Node node, Class oclasse) {
		// Equal only to the name getShortClassName would write for this class.
		return (node.getNodeName().compareTo(getShortClassName(oclasse)) == 0) ? true : false ;
	}
	
	/* indique si un nom est celui du nom d'une classe */
	public static boolean isNodeClass(Node node, String name) throws Exception {
		return (node.getNodeName().compareTo(name) == 0) ? true : false ;
	};

	/* indique si l'objet de type Object appartient à la classe correspondant au
	 * nom */
	public static boolean isNodeClass(Node node, Object o) {
		return isNodeClass(node,o.getClass());
	}


	/* assured that the node really is of the required class 
	 * else raise an exceptions */
	public static void assertNodeClass(Node node, Class ocl) throws Exception {
		if (!isNodeClass(node, ocl)) {
			throw new Exception("Attendu: " + getShortClassName(ocl) + "\ntrouvé: " + node.getNodeName());
		}
	}
	
	public static void assertNodeClass(Node node, String name) throws Exception {
		// The name is always looked up under prefix; Class.forName throws if it is absent there.
		assertNodeClass(node, Class.forName(prefix+name));
	}

	public static void assertNodeClass(Node node, Object o) throws Exception {
		assertNodeClass(node, o.getClass());
	}

	
	
	/* retourne la valeur sous l'appellation d'un attribut d'un noeud */
	public static String getNodeAttributeValue(Node node, String value) {
		NamedNodeMap nnp = node.getAttributes();
		Node attr = nnp.getNamedItem(value); ;
		// A missing attribute throws NullPointerException here, unlike the double variant below.
		return attr.getNodeValue();
	}

	public static double getNodeAttributeValueDouble(Node node, String value) {
		double res ;
		Node attr = node.getAttributes().getNamedItem(value); ;
		if (attr != null) {
			res = Double.parseDouble(attr.getNodeValue());
		} else {
			// A missing attribute yields 0 and lists the names that do exist on standard output.
			res = 0 ;
			NamedNodeMap nnp = node.getAttributes();
			System.out.println("impossible de trouver l'attribut " + value + " parmis:");
			for (int i=0; i < nnp.getLength(); i++) {
				System.out.println(nnp.item(i).getNodeName());
			}
		}
		return res ;
	}

	public static float getNodeAttributeValueFloat(Node node, String value) {
		float res ;
		Node attr = node.getAttributes().getNamedItem(value); ;
		// A missing attribute throws NullPointerException.
		res = Float.parseFloat(attr.getNodeValue());
		return res ;
	}
	
	public static int getNodeAttributeValueInt(Node node, String value) {
	    String intVal = node.getAttributes().getNamedItem(value).getNodeValue();
	    try {
	        return Integer.parseInt(intVal);
	    } catch (Exception e) {
	        // Decimal text is accepted through float and truncated toward zero, e.g. "2.7" gives
	        // 2. Large values keep only float precision.
	        return (int) Float.parseFloat(intVal);
	    }
	}

	public static long getNodeAttributeValueLong(Node node, String value) {
	    String longVal = node.getAttributes().getNamedItem(value).getNodeValue();
	    try {
	        return Long.parseLong(longVal);
	    } catch (Exception e) {
	        // Same float fallback and truncation as the int variant.
	        return (long) Float.parseFloat(longVal);
	    }
	}
	

	public static boolean hasNodeAttribute(Node node, String value) {
	    if (node.getAttributes().getNamedItem(value) != null) {
	        return true;
	    } else {
	        return false;
	    }
	}

	/* retourne vrai si l'attribut vaut "true" */
	public static boolean getNodeAttributeValueBoolean(Node node, String value) {
		// Anything but exactly "true" gives false, e.g. "TRUE". A missing attribute throws.
		return (getNodeAttributeValue(node,value).equals("true")) ? true : false ;
	}

	/* on suppose qu'il n'existe pas de PI ni de CDataSection par contre il existe peut-être
	 * des entités. Renvoie le premier noeud texte trouvé.
	 */
	public static String getText(Node noeud) {
		Node enfant ;
		enfant = noeud.getFirstChild() ;
		while (enfant != null) {
			if (enfant.getNodeType() == Node.TEXT_NODE) {
				// Only the first text child is returned, so text split by an entity reference or
				// comment is cut short. Returns null when there is no text child.
				return enfant.getNodeValue() ;
			}
			enfant = enfant.getNextSibling() ;
		}
		return null ;
	}
	
	/* D. remplit l'objet courant en fonction de ses attributs en se basant sur ses
	 * méthodes d'écriture */
	
	/* suppose que o appartient au package velnelia.applications.hydraulique.AM0.Classes
	 * rajoute effectivement les attributs de l'objet
	 * Des fois recourir à reflect pose problème. Problème d'accès des méthodes.
	 * Attributs définis en private, public, protected etc... Quand créer l'objet?
	 * a) en même temps que le noeud -> question: comment sont initialisées les variables???
	 * b) en même temps que le noeud mais après modification (=> méthode revient à être pour l'instant impraticable
	 * c) à l'extérieur du code que l'on commande
	 * d) avec la méthode proposée mais en acceptant les problèmes à résoudre ultérieurement.
	 */
	public static Object createObject(Node noeud) {
		Class c ;
		Object o ;
		
		o = XML.tryCreateObject(noeud) ;
		// tryCreateObject has already reported the failure; nothing to fill.
		if (o == null) return null ;
		c = o.getClass() ;
				
		NamedNodeMap nnp = noeud.getAttributes();
		Class classe ;
		Field attr ;
		String nomAttr ;
		String nomMethode ;
		String nomServiceAttribut ;
		String nomTypeAttr ;
		Class[] parameterTypes ;
		Object[] args ;
		Method m ;
		
 		for (int i=0; i < nnp.getLength(); i++) {
			nomAttr = nnp.item(i).getNodeName();
			attr = null ;
			classe = c ;
			// Walks up the superclasses, so inherited fields such as Nom in SauvegardableAbstrait
			// are found.
			while ((classe != null) && (attr == null)) {
				try {
					attr = classe.getDeclaredField(nomAttr);
				} catch (Exception e) {
					try {
						attr = classe.getDeclaredField(nomAttr.substring(0,1).toUpperCase() + nomAttr.substring(1));
					} catch (Exception e2) {
						attr = null ;
					}
				}
				classe = classe.getSuperclass();
			}
			// An attribute that matches no field in the class chain ends the whole process.
			if (classe == null) {
				System.err.println("impossible de trouver l'attribut " + nomAttr);
				System.exit(1);
			}
			
			nomTypeAttr = attr.getType().getName() ;
			// Setter name from the attribute: "nom" gives "setNom".
			nomServiceAttribut = nomAttr.substring(0,1).toUpperCase() + nomAttr.substring(1) ;
			nomMethode = "set" + nomServiceAttribut;  
			parameterTypes = new Class[1] ;
			// The setter must be public and take exactly the field's declared type.
			parameterTypes[0] = attr.getType() ;
			// Only double, float, String and int are converted. Other types are skipped with a
			// message and keep their constructor value.
			args = new Object[1] ;

			// Suppose cette méthode parfaitement adaptée au String
			
			if (nomTypeAttr.compareTo("double") == 0) {
				args[0] = new Double(Double.parseDouble(nnp.item(i).getNodeValue())) ; 
			}
			else if (nomTypeAttr.compareTo("float") == 0) {
				args[0] = new Float(Float.parseFloat(nnp.item(i).getNodeValue())) ;
			}
			else if (nomTypeAttr.compareTo("java.lang.String") == 0) {
				args[0] = nnp.item(i).getNodeValue() ;
			}
			else if (nomTypeAttr.compareTo("int") == 0) {
				args[0] = Integer.valueOf(nnp.item(i).getNodeValue());
			}
			else {
				System.out.println(nomTypeAttr + " non supporté");
				continue ;
			}
			// A missing or failing setter is logged and the loop goes on with the next attribute.
			try {
				m = c.getMethod(nomMethode,parameterTypes) ;	
				m.invoke(o,args);
			} catch (Exception e) {
				System.err.println("impossible d'accéder en écriture à l'attribut " + nomAttr);
				e.printStackTrace();
			}
		}
		return o ;
	}

	public static ParserWrapper newParser () {
        // Always the JDK-based parser.
        return new JdkParser ( ) ;
    }
	
	public static Document parseFile(String nomfichier) throws Exception {
        Document document = null ;
        
        // Lecture du fichier XML avec DOM
        ParserWrapper analyseur = null ;
        try {
            analyseur = XML.newParser();
        }
        catch (Exception e) {
            System.err.println ("error: Unable to instantiate parser ");
            e.printStackTrace();
            // Rethrown after logging, so callers still receive the original exception.
            throw e;
        }
        try {
            document = analyseur.parse(nomfichier) ;
        }
        catch (Exception e) {
            System.err.println("error: Unable parse " + nomfichier + " :");
            e.printStackTrace();
            throw e;
        }
        return document;
    }
}
