/*
 * Gives subclasses a shared XML file extension and a helper that parses a file into its root
 * element, logging any parse failure and rethrowing it unchecked.
 */
package com.raldanor.totems.helpers.filehandle.xml;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;

public class CommonXmlParser {
    protected static final String XML_EXT = ".xml";

    protected XmlReader.Element getRootElement(FileHandle file){
        try {
            return new XmlReader().parse(file);
        }catch (SerializationException exp){
            // The failure is logged with the file name before it is rethrown, so the cause reaches
            // the platform log even if a caller catches the IllegalStateException.
            Gdx.app.error(CommonXmlParser.class.getSimpleName(), "Xml parsing error; file " + file, exp);
            throw new IllegalStateException("Xml parsing error; file " + file, exp);
        }
    }
}
