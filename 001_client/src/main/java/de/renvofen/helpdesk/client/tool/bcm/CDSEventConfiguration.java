package de.renvofen.helpdesk.client.tool.bcm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Configuration for CDS event files, whose numbered groups count from 0.
 */
public class CDSEventConfiguration extends BCMConfiguration {

    /**
     * Creates a configuration starting by 0
     *
     * @param iniFile
     * @throws FileNotFoundException
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    public CDSEventConfiguration(File iniFile) throws UnsupportedEncodingException, FileNotFoundException, IOException {
        super(iniFile, 0);

        // Listen on list of parameter groups
        if (this.listOfParameterGroupMap.get("event") != null) {
            this.listOfParameterGroupMap.get("event")
                    .addListOfParameterGroupListener((list, previousCountOfElements, newCountOfElements) -> {
                        // Keeps NumEvents in the Options section equal to the current number of
                        // events after every insert or removal.
                        this.options.setParameter("NumEvents", "" + newCountOfElements);
                    });
        }
    }

}
