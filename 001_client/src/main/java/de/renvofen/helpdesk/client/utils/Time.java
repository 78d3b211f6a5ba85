package de.renvofen.helpdesk.client.utils;

import de.renvofen.commons.FormatException;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Java-Datentyp eines Zeit-Objektes ohne Datum */
public class Time implements Comparable<Object> {

    /**
     * Erzeugt aus einem Date-Objekt ein Time-Objekt
     * @param time Ein Date-Objekt
     * @return Ein Time-Objekt
     */
    public static Time parseTime(Date time) {
        // Uses the default time zone, so the same Date can give different times on different
        // hosts.
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        return Time.parseTime(c);
    }

    /**
     * Erzeugt aus einem Calendar-Objekt ein Time-Objekt
     * @param time Ein Calendar-Objekt
     * @return Ein Time-Objekt
     */
    public static Time parseTime(Calendar time) {
        Time t = new Time();
        t.setHour(time.get(Calendar.HOUR_OF_DAY));
        t.setMinute(time.get(Calendar.MINUTE));
        t.setSecond(time.get(Calendar.SECOND));
        t.setMillisecond(time.get(Calendar.MILLISECOND));
        return t;
    }

    /**
     * Erzeugt aus einer String-Variablen ein Time-Objekt
     * @param time Ein String im Format HH:MM(:SS(.MSS))
     * @return Ein Time-Objekt
     * @throws FormatException Wenn der String nicht im richtigen Format ist
     */
    public static Time parseTime(String time) throws FormatException {
        // The dot is unescaped and matches any character, so "12:30:45x123" is accepted. Each
        // field needs exactly two or three digits, and the range is not checked, so "99:99" goes
        // through.
        Pattern p = Pattern.compile("(\\d{2}):(\\d{2})(:(\\d{2})(.(\\d{3}))?)?");
        Matcher m = p.matcher(time);
        if (!m.matches()) {
            throw new FormatException("Kein gültiges Zeitformat enthalten");
        }
        Time t = new Time();
        t.setHour(Integer.parseInt(m.group(1)));
        t.setMinute(Integer.parseInt(m.group(2)));
        // Seconds and milliseconds stay 0 when left out.
        if (m.group(4) != null) {
            t.setSecond(Integer.parseInt(m.group(4)));
        }
        if (m.group(6) != null) {
            t.setMillisecond(Integer.parseInt(m.group(6)));
        }
        return t;
    }

    /**
     * Erzeugt aus einer Dauer in Millisekunden ein Time-Objekt
     * @param time Anzahl der Millisekunden
     * @return Ein Time-Objekt
     */
    public static Time parseDuration(long time) {
        Time t = new Time();
        // Durations of a full day or more are capped at 23:59:59.999 instead of wrapping.
        if (time > (1000l * 60l * 60l * 24l) - 1l) {
            t.setHour(23);
            t.setMinute(59);
            t.setSecond(59);
            t.setMillisecond(999);
        } else {
            // Example: 3723456 ms gives 01:02:03.456.
            t.setMillisecond((int) (time % 1000l));
            time = time / 1000l;
            t.setHour((int) (time / 3600l));
            time = time % 3600l;
            t.setMinute((int) (time / 60l));
            t.setSecond((int) (time % 60l));
        }
        return t;
    }
    /**
     * Values are never range-checked here or in the setters, despite the documented ranges.
     */
    private int hour = 0;
    private int minute = 0;
    private int second = 0;
    private int millisecond = 0;

    /**
     * Erzeugt ein neues Time-Objekt
     * @param hour Stunde (0-23)
     * @param minute Minute (0-59)
     * @param second Sekunde (0-59)
     * @param millisecond Millisekunde (0-999)
     */
    public Time(int hour, int minute, int second, int millisecond) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.millisecond = millisecond;
    }

    /**
     * Erzeugt ein neues Time-Objekt
     * @param hour Stunde (0-23)
     * @param minute Minute (0-59)
     */
    public Time(int hour, int minute) {
        this(hour, minute, 0, 0);
    }

    /**
     * Erzeugt ein neues Time-Objekt
     * @param hour Stunde (0-23)
     * @param minute Minute (0-59)
     * @param second Sekunde (0-59)
     */
    public Time(int hour, int minute, int second) {
        this(hour, minute, second, 0);
    }

    /** Erzeugt ein neues Time-Objekt */
    public Time() {
        this(0, 0, 0, 0);
    }

    /**
     * Gibt die Stunde zurück
     * @return Stunde (0-23)
     */
    public int getHour() {
        return hour;
    }

    /**
     * Setzt die Stunde
     * @param hour Stunde (0-23)
     */
    public void setHour(int hour) {
        this.hour = hour;
    }

    /**
     * Gibt die Minute zurück
     * @return Minute (0-59)
     */
    public int getMinute() {
        return minute;
    }

    /**
     * Setzt die Minute
     * @param minute Minute (0-59)
     */
    public void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * Gibt die Sekunde zurück
     * @return Sekunde (0-59)
     */
    public int getSecond() {
        return second;
    }

    /**
     * Setzt die Sekunde
     * @param second Sekunde (0-59)
     */
    public void setSecond(int second) {
        this.second = second;
    }

    /**
     * Gibt die Millisekunde zurück
     * @return Millisekunde (0-999)
     */
    public int getMillisecond() {
        return millisecond;
    }

    /**
     * Setzt die Millisekunde
     * @param millisecond Millisekunde (0-999)
     */
    public void setMillisecond(int millisecond) {
        this.millisecond = millisecond;
    }

    /**
     * Berechnet die Zeitdauer in Minuten
     * @return Anzahl der Minuten
     */
    public int toMinutesDuration() {
        // Seconds and milliseconds are dropped, not rounded.
        return hour * 60 + minute;
    }


    /**
     * Berechnet die Zeitdauer in Sekunden
     * @return Anzahl Sekunden
     */
    public int toSecondsDuration() {
        return hour * 3600 + minute * 60 + second;
    }

    /**
     * Setzt die Uhrzeit eines Calender-Objektes
     * (Falls diese Uhrzeit kleiner als die des Calendar-Objektes ist, wird 1 Tag addiert)
     * @param c Ein Calendar-Objekt
     */
    public void setTime(Calendar c) {
        // Compared by time of day only, before the fields change: if c is later than this time,
        // the result moves to the next day.
        if (this.compareTo(c) == -1) {
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, millisecond);
    }

    /**
     * Addiert eine Zeit auf das Calendar-Objekt
     * @param c Calendar-Objekt
     */
    public void addTime(Calendar c) {
        // Each field is added on its own, so Calendar handles any carry, e.g. 90 minutes becomes 1
        // hour 30.
        c.add(Calendar.HOUR_OF_DAY, hour);
        c.add(Calendar.MINUTE, minute);
        c.add(Calendar.SECOND, second);
        c.add(Calendar.MILLISECOND, millisecond);
    }

    /**
     * Vergleicht zwei Uhrzeiten
     * @return 1 = Aktuelle Zeit ist größer  als die Übergebene
     * @return 0 = Zeiten sind gleich
     * @return -1 = Aktuelle Zeit ist kleiner als die Übergebene
     * @throws RuntimeException Wenn das Object weder Time, Date noch Calendar ist
     */
    public int compareTo(Object o) throws RuntimeException {
        // Umwandeln des übergebenen Objektes
        Time ct = null;
        if (o instanceof Time) {
            ct = (Time) o;
        } else if (o instanceof Date) {
            ct = Time.parseTime((Date) o);
        } else if (o instanceof Calendar) {
            ct = Time.parseTime((Calendar) o);
        } else {
            // A null argument throws NullPointerException here through o.getClass().
            throw new RuntimeException("Das übergebene Objekt ist weder Time, Date noch Calendar: " + o.getClass());
        }
        // Vergleich durchführen
        int msThis = hour * 3600000 + minute * 60000 + second * 1000 + millisecond;
        int msCt = ct.hour * 3600000 + ct.minute * 60000 + ct.second * 1000 + ct.millisecond;
        if (msThis > msCt) {
            return 1;
        } else if (msThis < msCt) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Gibt einen Sting in der Form HH:MM:SS.SSS zurück
     * @return Einen Sting in der Form HH:MM:SS.SSS
     */
    @Override
    public String toString() {
        // MessageFormat pads with zeros, and the number style follows the default locale.
        return MessageFormat.format("{0,number,00}:{1,number,00}:{2,number,00}.{3,number,000}", hour, minute, second, millisecond);
    }

    /**
     * Gibt einen Sting in der Form HH:MM:SS.SSS zurück
     * @return Einen Sting in der Form HH:MM:SS.SSS
     */
    public String toMsTimeFormat() {
        return MessageFormat.format("{0,number,00}:{1,number,00}:{2,number,00}.{3,number,000}", hour, minute, second, millisecond);
    }

    /**
     * Gibt einen Sting in der Form HH:MM:SS zurück
     * @return Einen Sting in der Form HH:MM:SS
     */
    public String toSecondTimeFormat() {
        return MessageFormat.format("{0,number,00}:{1,number,00}:{2,number,00}", hour, minute, second);
    }

    /**
     * Gibt einen Sting in der Form HH:MM zurück
     * @return Einen Sting in der Form HH:MM
     */
    public String toMinuteTimeFormat() {
        return MessageFormat.format("{0,number,00}:{1,number,00}", hour, minute);
    }

}
