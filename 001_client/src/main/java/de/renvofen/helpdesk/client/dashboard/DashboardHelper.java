package de.renvofen.helpdesk.client.dashboard;

import java.text.MessageFormat;
import java.util.Date;

/**
 * Hilfsmethoden für's Dashboard
 */
public class DashboardHelper {

    /**
     * erzeugt aus dem Date einen Lesbaren String (Wie lange ist das her?)
     *
     * @param date Datum zu dem es soll
     * @return String
     */
    public static String getReadableDate(final Date date) {
        // Elapsed milliseconds. A date in the future gives a negative value, which lands in the
        // seconds branch.
        long time = System.currentTimeMillis() - date.getTime();

        // Under 2 minutes the text is in seconds, and under 2 hours it is in whole minutes only.
        // For example, 90 minutes gives "90 Minuten".
        if (time < 2 * 60 * 60 * 1000) {
            // alles < 2 Stunden?
            if (time < 2 * 60 * 1000) {
                // alles <2 Minuten?

                return MessageFormat.format("{0,number,integer} Sekunden",
                        time / 1000);
            }

            return MessageFormat.format("{0,number,integer} Minuten", time / 1000 / 60);
        }

        if (time < 24 * 60 * 60 * 1000) {
            // alles < 24 Stunden?

            int hours = (int) (time / 1000 / 60 / 60);
            // Remainder minutes within the hour, e.g. 5 h 30 min gives "5 Stunden, 30 Minuten".
            int minutes = (int) ((time / 1000 / 60) % 60);

            return MessageFormat.format("{0,number,integer} Stunden, {1,number,integer} Minuten", hours, minutes);
        }

        // 24 hours or more: whole days plus remaining hours, e.g. 50 h gives "2 Tage, 2 Stunden".
        int days = (int) (time / 1000 / 60 / 60 / 24);
        int hours = (int) ((time / 1000 / 60 / 60) % 24);

        return MessageFormat.format("{0,number,integer} Tage, {1,number,integer} Stunden", days, hours);
    }
}
