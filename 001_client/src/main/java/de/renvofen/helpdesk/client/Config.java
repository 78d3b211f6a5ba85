package de.renvofen.helpdesk.client;

import de.renvofen.commons.config.impl.AbstractCombinedStringBasedConfig;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Diese Klasse dient als Cache von persistenten Optionen.
 * 
 * Die Werte werden als XML-Properties aus der Konfigurationsdatei geladen und
 * über getProperty und setProperty gelesen bzw. geändert.
 * 
 * Ein Wert wird zuerst über System-Properties bzw. Umgebungsvariablen mit dem
 * Präfix "dmsserver." gesucht, dann in der Datei. Fehlt er dort, so wird in den
 * Defaultwerten (von {@link Environment}) nachgeschaut.
 *  
 */
public
class Config extends AbstractCombinedStringBasedConfig implements Environment
{
	public static final Logger logger = LogManager.getLogger(Config.class);

    private static final Map<String, String> defaultValues = new HashMap<String, String>();

    /**
     * Pairs each static constant X of Environment with a constant __DEFAULT__X. The value of X is
     * the key and the default is the value. Constants without such a partner, or that are not
     * Strings, are skipped by the catch.
     */
    static
    {
        for (final Field field : Environment.class.getFields())
        {
            if (!Modifier.isStatic(field.getModifiers()) || field.getName().startsWith("__DEFAULT__")) { continue; }
            try
            {
                final Field defaultValue = Environment.class.getField("__DEFAULT__" + field.getName());
                defaultValues.put((String)field.get(Environment.class), (String)defaultValue.get(Environment.class));
            }
            catch (final Exception e)
            {
                // wenn es keine Defaultwerte gibt, ist das OK
            }
        }
    }

	private Properties properties = new Properties();

	private File file;
	private String comment;

	private boolean synchronous = false;
	private boolean dirty = false;

	private List<PropertyChangeListener> propertyChangeListeners = new ArrayList<PropertyChangeListener>();

	private boolean acuDebugging = false;

    /**
     * Diese Klasse wird über den Konstruktor initialisiert. 
     * 
     * Nach dem Erzeugen kann durch die Variable synchronous festgelegt werden, ob Werte, die
     * mit {@link #setProperty(String,String)} gesetzt werden, umgehend zurück in die Datei
     * geschrieben werden.
     * 
     * @param file ConfigurationsDatei
     * @param comment Kommentar, der in der Datei vorangestellt werden soll   
     */
    public
    Config(File file, String comment)
    {
        if (file == null)
            return;
        // Konfiguration laden oder neu anlegen.
        this.file = file;
        this.comment = comment;
        if (file.exists())
        {
            try (InputStream is = new FileInputStream(file))
            {
                // A missing file leaves the properties empty. A parse error logs and continues
                // with whatever was loaded.
                this.properties.loadFromXML(is);
            }
            catch (FileNotFoundException e)
            {
            	logger.error("Konte Konfigurationsdatei nicht einladen", e);
            	e.printStackTrace();
            }
            catch (Exception e)
            {
                logger.error(e, e);
            	e.printStackTrace();
            }
        }
    }

	private
	String getOverrideValue(String key)
	{
		// System property wins over the environment variable. Both use the same "dmsserver."
		// prefix.
		String value = System.getProperty("dmsserver."+key);
		if (value == null)
			value = System.getenv("dmsserver."+key);
		return value;
	}

	public
	boolean isAcuDebugging()
	{
		return acuDebugging;
	}
	public
	void setAcuDebugging(boolean debugging)
	{
		this.acuDebugging = debugging;
	}

    private
    String getDefaultValue(String key)
    {
        return Config.defaultValues.get(key);
    }

	/**
	 * Wenn sich der Wert einer Konfigurationsvariable ändert, dann wird als Event eine PropertyChangeEvent losgeschoßen.
	 * Alle Module, die Listener registriert haben, bekommen nun die Nachricht.
	 * @param property Name der Konfigurationsvariable
	 * @param oldValue Alter Wert
	 * @param newValue Neuer Wert
	 */
	private
	void firePropertyChangeEvent(String property, Object oldValue, Object newValue)
	{
		PropertyChangeEvent evt = new PropertyChangeEvent(this, property, oldValue, newValue);
		for (PropertyChangeListener listener : this.propertyChangeListeners)
			listener.propertyChange(evt);
	}

	/**
	 * Speichert in alphabetischer Reihenfolge
	 */
	private
	void storePropertiesSorted(final File f, final String comment)
	{
		// storeToXML writes keys in the order stringPropertyNames returns, so a TreeSet makes the
		// file sorted alphabetically.
		Properties tmp = new Properties()
		{
			public Set<String> 	stringPropertyNames()
			{
				return Collections.unmodifiableSet(new TreeSet<String>(super.stringPropertyNames()));
			}
		};
		tmp.putAll(this.properties);

		try (FileOutputStream xmlStream = new FileOutputStream(f))
		{
			tmp.storeToXML(xmlStream, comment);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Dieser Befehl speichert die Konfiguration in die Datei. 
	 */
	public synchronized
	void save()
	{
        if (file != null)
        {
            try
            {
            	storePropertiesSorted(this.file, this.comment);
            }
            catch (Exception e)
            {
				logger.fatal("Konfiguration konnte nicht gespeichert werden!", e);
            }
        }
	    // Cleared even when there is no file or storing failed.
	    dirty = false;
	}

	public
	String getProperty(String key)
	{
		String value = getOverrideValue(key);
		if ( value == null )
			value = properties.getProperty(key);
		if ( value == null )
			value = getDefaultValue(key);
		return value;
	}

	protected
	String getProperty(String key, String defaultValue)
	{
		String value = getOverrideValue(key);
		// getProperty already checks the file and the defaults, so this falls through to the given
		// default only when all sources are empty.
		if ( value == null )
			value = getProperty(key);
		if ( value == null )
			value = getDefaultValue(key);
		if ( value == null )
			value = defaultValue;
		return value;
	}

	protected synchronized
	String setProperty(String key, String value)
	{
		String previous = null;
		// A null value means delete. The event fires only in synchronous mode, unlike a normal
		// set.
		if ( value == null )
		{
			previous = (String)this.properties.remove(key);
			if ( previous != null )
			{
				if ( this.synchronous )
				{
					this.firePropertyChangeEvent(key, previous, value);
					this.save();
				}
				else
					this.dirty = true;
			}
		}
		else
		{
			previous = (String)this.properties.setProperty(key, value);
			// Setting an equal value fires no event and does not mark the config dirty.
			if (!value.equals(previous))
			{
				this.firePropertyChangeEvent(key, previous, value);
				if ( this.synchronous )
					this.save();
				else
					this.dirty = true;
			}
		}
		return previous;
	}

	protected
	String deleteProperty(String key)
	{
		return this.setProperty(key, null);
	}

	public
	void addPropertyChangeListener(PropertyChangeListener listener)
	{
		this.propertyChangeListeners.add(listener);
	}

	public
	void removePropertyChangeListener(PropertyChangeListener listener)
	{
		this.propertyChangeListeners.remove(listener);
	}

	public
	boolean isSynchronous()
	{
		return this.synchronous;
	}

    /**
     * Did the user explicitly specified that we are in development (mode)?
     *
     * @return indicator associated with environment variable <tt>HELPDESK_DEVELOPMENT</tt>
     */
	 public static
	 boolean isDevelopment()
	 {
		 // Unset reads as false. Case is ignored, so "TRUE" counts as true.
		 String dev = System.getenv("HELPDESK_DEVELOPMENT") != null ? System.getenv("HELPDESK_DEVELOPMENT").toLowerCase() 
		                                                            : "false";

		 return Boolean.parseBoolean(dev);
	 }

	public
	void setSynchronous(boolean synchronous)
	{
		this.synchronous = synchronous;
	}

}
