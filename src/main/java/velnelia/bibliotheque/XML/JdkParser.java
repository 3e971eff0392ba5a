package velnelia.bibliotheque.XML;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/* analyseur DOM du JDK : lit le fichier de chemin donne (pas une URI) */
public class JdkParser implements ParserWrapper {

    public Document parse(String filename) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(filename));
    }
}
