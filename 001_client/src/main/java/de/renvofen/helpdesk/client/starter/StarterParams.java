/*
 * Defines the client's command-line options and wraps a parsed Apache Commons CLI CommandLine for
 * the starter. createCLIOptions builds the Options set that a parser needs before a StarterParams
 * can be made. The constructor then stores the parsed result and validates it at once in
 * checkParams, so an instance exists only when the login option, if given, carries exactly two
 * values. The getters read straight from the stored CommandLine on each call. They return null for
 * absent value options and false for absent flags.
 */
package de.renvofen.helpdesk.client.starter;

import java.util.Iterator;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Klasse zum Auswerten bzw. aufbereiten der Startparameter
 */
public class StarterParams {

    private static final Logger logger = LogManager.getLogger(StarterParams.class);

    /**
     * Long option names. The getters and checkParams look options up by these strings, so each
     * must match the long name registered in createCLIOptions.
     */
    public static final String PARAM_Autologin = "login";
    public static final String PARAM_ClientBasePath = "clientBasePath";
    public static final String PARAM_DisableUpdateCheck = "disableUpdateCheck";
    public static final String PARAM_Loglevel = "loglevel";
    public static final String PARAM_DatabaseHost = "databaseHost";
    public static final String PARAM_TestEnvironment = "testEnvironment";
    public static final String PARAM_DevEnvironment = "devEnvironment";
    public static final String PARAM_StartRemoteServer = "startRemoteServer";

    /**
     * Erstellt und Gibt ein Opbjekt vom Typ {@link Options} zurück, welches alle verfügbaren Paramater enthält.
     */
    public static Options createCLIOptions() {
        // OptionBuilder keeps its settings in static state that each create call consumes and
        // resets. Every block must therefore finish its with/has calls before its own create, and
        // blocks must not interleave.
        Options options = new Options();
        OptionBuilder.withArgName("user pass");
        OptionBuilder.withLongOpt(PARAM_Autologin);
        // Up to three values are accepted at parse time, but checkParams afterwards rejects any
        // count other than two.
        OptionBuilder.hasArgs(3);
        OptionBuilder.withDescription("Autologin mit dem Angegeben Benutzer und Passwort");
        // create with "l" gives this option the short name -l as well as --login. The blocks below
        // use create() and are reachable only by their long names, except help, which gets -h.
        options.addOption(OptionBuilder.create("l"));

        OptionBuilder.withArgName("pfad");
        OptionBuilder.withLongOpt(PARAM_ClientBasePath);
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("Basispfad für den Client. Wird üblicherweise nicht benötigt");
        options.addOption(OptionBuilder.create());

        // Flags built without hasArg take no value, so their getters only test whether the option
        // is present.
        OptionBuilder.withLongOpt(PARAM_DisableUpdateCheck);
        OptionBuilder.withDescription("Deaktiviert den Prüfvorgang auf Updates. Nur zu Entwicklungszwecken gedacht!");
        options.addOption(OptionBuilder.create());

        OptionBuilder.withLongOpt(PARAM_TestEnvironment);
        OptionBuilder.withDescription("Aktivieren der Testumgebung");
        options.addOption(OptionBuilder.create());

        OptionBuilder.withLongOpt(PARAM_DevEnvironment);
        OptionBuilder.withDescription("Aktivieren der Entwicklungsumgebung");
        options.addOption(OptionBuilder.create());

        OptionBuilder.withLongOpt(PARAM_StartRemoteServer);
        OptionBuilder.withDescription("Startet den RemoteServer statt des üblichen Clients");
        options.addOption(OptionBuilder.create());

        OptionBuilder.withArgName("level");
        OptionBuilder.withLongOpt(PARAM_Loglevel);
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("Abgabe eines LogLevels. Standard ist 'info'. Mögliche Werte: info, debug, trace");
        options.addOption(OptionBuilder.create());

        OptionBuilder.withArgName("host");
        OptionBuilder.withLongOpt(PARAM_DatabaseHost);
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("Manuelle Angabe eines Hostnames (oder einer IP-Adresse) des Datenbankservers");
        options.addOption(OptionBuilder.create());

        OptionBuilder.withLongOpt("help");
        OptionBuilder.withDescription("Zeigt diese Ausgabe");
        options.addOption(OptionBuilder.create("h"));

        return options;
    }


    private CommandLine params;

    /**
     * Ertsellt eine Instanz von {@link StarterParams}
     *
     * @throws ParseException
     *             Bei ungültigen oder fehlenden Parametern
     */
    public StarterParams(CommandLine params) throws ParseException {
        super();
        this.params = params;

        // Validation runs inside the constructor, so a wrong login value count reaches the caller
        // as a ParseException before any getter can be used.
        checkParams();
    }


    /**
     * Prüft die gegebenen Parameter. Wirft bei Problemen eine Exception oder gibt Fehler aus.
     *
     * @throws ParseException
     */
    private void checkParams() throws ParseException {
        logger.trace("Prüfen der Parameter");
        if (params.hasOption(PARAM_Autologin)) {
            // Example: "--login u p" yields two values and passes, while "--login u" yields one
            // and throws.
            if (params.getOptionValues(PARAM_Autologin).length != 2) {
                logger.error("login erwartet zwei Parameter");
                throw new ParseException("login erwartet zwei Parameter");
            }
        }

        // The whole dump is skipped unless trace is enabled, so none of the strings are built at
        // normal log levels.
        if (logger.isTraceEnabled()) {
            logger.trace("Ausgabe der Übergabeparameter:");
            @SuppressWarnings("rawtypes")
            Iterator iter = params.iterator();
            String argString = null;
            while (iter.hasNext()) {
                Option o = (Option) iter.next();
                argString = o.getLongOpt() + ": ";
                if (o.hasArg()) {
                    // hasArgs is true for options that allow more than one value, and of those
                    // defined here only login does. Single-value options go to the getValue
                    // branch.
                    if (o.hasArgs()) {
                        // For login only the first value, the user, is printed, and the second is
                        // replaced by asterisks.
                        if (PARAM_Autologin.equals(o.getLongOpt())) {
                            // Passwort nicht protokollieren
                            argString += o.getValue() + " ***";
                        } else {
                            for (String value : o.getValues()) {
                                argString += value + " ";
                            }
                        }
                    } else {
                        argString += o.getValue();
                    }
                } else {
                    // Flags have no value, so their presence is logged as true.
                    argString += "true";
                }
                logger.trace("\t" + argString);
            }
        }
    }


    /**
     * Returns null when --login was not given. Otherwise the constructor has already ensured two
     * entries, user then password, in command-line order.
     */
    public String[] getAutologin() {
        return params.getOptionValues(PARAM_Autologin);
    }


    public String getClientBasePath() {
        return params.getOptionValue(PARAM_ClientBasePath);
    }


    /**
     * True whenever --databaseHost was given, in which case getDMSServerHost returns that option's
     * value.
     */
    public boolean isDMSServerHost() {
        return params.hasOption(PARAM_DatabaseHost);
    }


    public boolean isDisableUpdateCheck() {
        return params.hasOption(PARAM_DisableUpdateCheck);
    }

    public boolean isTestEnvironment() {
        return params.hasOption(PARAM_TestEnvironment);
    }

    public boolean isDevEnvironment() {
        return params.hasOption(PARAM_DevEnvironment);
    }

    public boolean isStartRemoteServer() {
        return params.hasOption(PARAM_StartRemoteServer);
    }

    /**
     * Returns the raw string as typed, or null when absent. Nothing here checks it against the
     * level names listed in the help text.
     */
    public String getLoglevel() {
        return params.getOptionValue(PARAM_Loglevel);
    }


    public String getDMSServerHost() {
        return params.getOptionValue(PARAM_DatabaseHost);
    }

    public CommandLine getParams() {
        return params;
    }
}
