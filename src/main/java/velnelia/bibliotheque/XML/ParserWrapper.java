/*
 * Abstracts the parser that turns a named file into a DOM Document.
 */
package velnelia.bibliotheque.XML;

import org.w3c.dom.Document;

public interface ParserWrapper {
    public Document parse ( String filename ) throws Exception ;
}
