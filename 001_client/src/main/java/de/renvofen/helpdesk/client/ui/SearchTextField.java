package de.renvofen.helpdesk.client.ui;

import com.jformdesigner.annotations.BeanInfo;
import com.jformdesigner.annotations.PropertyDesc;

import de.renvofen.helpdesk.client.ui.panel.HitlistWindow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Document;

/**
 * <p>
 * Ein Textfeld zum Suchen von Objekten. Die Elemente werden in einer extra
 * Liste angezeigt. Die zu suchenden Objekte werden über ein {@link SearchAdapter}
 * Objekt bereitgestellt.
 * </p>
 * <p>
 * Für  die dargestellte Objektliste kann ein Renderer
 * (javax.swing.ListCellRenderer) gesetzt werden. Wird kein ListCellRenderer
 * gesetzt, so wird ein Standard Renderer eingesetzt.
 * </p>
 * <p>
 * Optional kann ein {@link ValueStringConverter} angemeldet werden, wodurch
 * der String für den gewählten Wert konvertiert werden kann. Dazu muss die
 * Methode {@link ValueStringConverter#toStringValue(Object)} implementiert werden.
 * Ohne Converter wird toString des Objektes verwendet.
 * </p>
 * <p>
 * Das Objekt selbst kann über die Methode {@link #getValue()} abgefragt werden.
 * Im gewählten Modus ist das Feld nicht editierbar; zum Zurücksetzen muss das
 * Entfernen-Icon gedrückt werden.
 * </p>
 * <p>
 * Das Verhalten für das Setzen der Objekte selbst kann optional angepasst werden.
 * Und zwar geben die beiden Properties {@link #isAutoApplyValue()} und {@link #isCanClearValue()}
 * die Möglichkeit das Verhalten anzupassen.<br>
 * <ul>
 * <li>Bei {@link #isAutoApplyValue()} auf true, wird, bei der Auswahl eines Objektes
 *      (<code>Klick</code> in der HitList bzw. <code>enter</code> oder <code>tab</code>
 *      in der HitList bzw. <code>enter</code> im Textfeld sofern nur ein Eintrag in der
 *      HitList existiert), dieses automatisch übernommen. Ist es abgeschaltet,
 *      wird nur ein Ereignis geworfen und das Textfeld geleert.</li>
 * <li>Bei {@link #isCanClearValue()} auf true, kann der Benutzer über das Feld
 *      das Objekt löschen. Dazu wird ein Entfernen-Icon ganz rechts angezeigt.
 *      Bei false muss das Objekt programmatisch mittels dem Aufruf von
 *      {@link #setValue(Object) setValue(null)} entfernt werden.</li>
 * </ul>
 * </p>
 */
@BeanInfo(
    description = "JTextField mit Suchunterstützung",
    properties = {
        @PropertyDesc(name = "autoApplyValue", description="Automatisches übernehmen des ausgewählten Werts. Wenn deaktiviert, wird nur ein Event geworfen", preferred = true),
        @PropertyDesc(name = "canClearValue", description="Bestimmt, ob der Anwender den aktuellen Inhalt über einen Button entfernen kann. Bei false muss der Wert über die setValue gelöscht oder neu gesetzt werden", preferred = true)
    }
)
public class SearchTextField<E> extends JTextField {
    
    /**
     * Property-Name für Änderungen des gesetzten Werts (siehe {@link #getValue()}).
     */
    public final static String PROPERTY_VALUE = "SearchTextField#value";
    
    // Client property on the hit list that points back to the owning field; it is set when the
    // popup is created.
    final static String CLIENTPROPERTY_SEARCH_TEXT_FIELD = "SearchTextField#object";

    /**
     * Bezeichnet ein Property zum Melden, dass der Suchtext geleert wurde,
     * ohne dass ein Objekt gewählt wurde.
     */
    public final static String PROPERTY_SEARCHTEXT_CLEARED = "SearchTextField#searchtext-cleared";
    /**
     * Standardrenderer für die Liste im {@link HitlistWindow}
     */
    private static ListCellRenderer<Object> DefaultListCellRenderer = new DefaultHitListCellRenderer();


    /**
     * Linke Einrückung des Hintergrunds unter dem Icon
     */
    private final static int leftIconInset = 4;

    /**
     * Threadnummer wird gesetzt für die Suche.
     *
     * Dient für die Benennung des Threads. Wird zwar nur für Debugzwecke gebraucht,
     * kann andererseits aber im Debug-Modus helfen
     */
    private static int SearchThreadNumber = 0;
    // True while the field changes its own text, so documentEvent does not start a search for text
    // it wrote itself.
    private boolean ignoreSearchEvents = false;

    // When false, a chosen hit only fires a selection event and clears the text; value stays as it
    // was.
    private boolean autoApplyValue = true;

    // Controls both the painting of the remove icon and whether a click on it resets the value.
    private boolean canClearValue = true;

    /**
     * Instanz des Adapters für die Anbindung der Objekte
     * Synchrone zugriff wegen Thread!
     */
    private SearchAdapter<E> searchAdapter;
    /**
     * Instanz des benutzerdefinierten ListCellRenderers
     */
    private ListCellRenderer<Object> defaultListCellRenderer;

    /**
     * Optional gesetzte Implementation zum erzeugen eines Strings, wenn aktuelles Objekt zurückgeliefert werden soll
     */
    private ValueStringConverter<E> valueStringConverter;


    // Listeners are held strongly and are called in the order they were added; duplicates are
    // refused by identity.
    private List<SearchListListener> searchListListeners = new ArrayList<SearchListListener>();

    // Non-null only while a hit list is shown; _disposeHitlist resets it and hitlistModel
    // together.
    private HitlistWindow popup;
    private HitlistModel<E> hitlistModel;

    private DocumentListener privateDocumentListener = null;
    private FocusListener privateFocusListener = null;
    private MouseListener privateMouseListener = null;
    private ListSelectionListener privateListSelectionListener = null;
    private KeyListener privateKeyListener = null;
    private ActionListener actionListener = null;
    private MouseMotionListener privateMouseMotionListener = null;


    /**
     * Icon zum Entfernen des gesetzten Werts
     */
    private Icon removeIcon = null;

    // A non-null value puts the field in selection mode: it is read-only and shows the converted
    // value.
    private E value;

    public SearchTextField() {
        super();
        init();
    }

    public SearchTextField(Document doc, String text, int columns) {
        super(doc, text, columns);
        init();
    }

    public SearchTextField(int columns) {
        super(columns);
        init();
    }

    public SearchTextField(String text, int columns) {
        super(text, columns);
        init();
    }

    public SearchTextField(String text) {
        super(text);
        init();
    }

    /**
     * Liefert den Adapter für das Laden der Objekte.
     *
     * @return der gesetzte Adapter
     */
    public synchronized SearchAdapter<E> getSearchAdapter() {
        return searchAdapter;
    }

    /**
     * Setzt den Adapter für das Laden aller Objekte
     *
     * @param searchAdapter der zu setzende Adapter
     */
    public synchronized void setSearchAdapter(SearchAdapter<E> searchAdapter) {
        this.searchAdapter = searchAdapter;
    }

    /**
     * @see #setDefaultListCellRenderer(ListCellRenderer)
     */
    public ListCellRenderer<?> getListCellRenderer() {
        return defaultListCellRenderer;
    }

    /**
     * Setzt den Renderer für die Darstellung in der Liste.
     *
     * @param defaultListCellRenderer
     */
    public void setDefaultListCellRenderer(ListCellRenderer<Object> defaultListCellRenderer) {
        this.defaultListCellRenderer = defaultListCellRenderer;
    }

    // Duplicates are checked by identity (==), not equals, so an equal but distinct listener is
    // still added.
    public void addSearchListValueListener(SearchListListener listener) {
        boolean isAlreadyRegistered = false;

        for(SearchListListener l : searchListListeners) {
            if (l == listener) {
                isAlreadyRegistered = true;
                break;
            }
        }

        if (!isAlreadyRegistered) {
            searchListListeners.add(listener);
        }
    }

    public void removeSearchValueListener(SearchListListener listener) {
        searchListListeners.remove(listener);
    }

    /**
     * @return the value
     */
    public E getValue() {
        return value;
    }

    /**
     * @return the autoApplyValue
     */
    public boolean isAutoApplyValue() {
        return autoApplyValue;
    }

    /**
     * @param autoSetApplyValue the autoApplyValue to set
     */
    public void setAutoApplyValue(boolean autoSetApplyValue) {
        this.autoApplyValue = autoSetApplyValue;
    }

    /**
     * @return the canClearValue
     */
    public boolean isCanClearValue() {
        return canClearValue;
    }

    /**
     * @param canClearValue the canClearValue to set
     */
    public void setCanClearValue(boolean canClearValue) {
        this.canClearValue = canClearValue;
    }

    /**
     * Setzt den Wert (Auswahlmodus). Bei <code>null</code> wird das Feld
     * geleert und wieder editierbar, sonst wird der Wert angezeigt und das
     * Feld ist nicht editierbar.
     *
     * @param value Objekt das ausgewählt werden soll
     */
    public void setValue(E value) {
        // The flag is set around super.setText so this programmatic text change does not start a
        // search or close the hit list.
        E oldValue = this.value;
        this.value = value;
        ignoreSearchEvents = true;
        if (value == null) {
            super.setText("");
            setEditable(true);

        } else {
            // The converter is only called with a non-null value, which keeps the
            // ValueStringConverter contract.
            super.setText(valueStringConverter != null
                    ? valueStringConverter.toStringValue(value)
                    : value.toString());
            setEditable(false);
        }
        ignoreSearchEvents = false;
        // Fired after the text and the editable state are updated, so listeners see the final
        // state.
        firePropertyChange(PROPERTY_VALUE, oldValue, value);
    }

    // The hit box for the remove icon, also used to clear the background under the icon. It
    // assumes removeIcon is already loaded, which init does.
    private Rectangle getRemoveIconBackgroundBox() {
        Insets insets = getInsets();
        Insets margin = getMargin();
        // It begins leftIconInset pixels left of the icon and is two pixels wider than it, so the
        // click target is a little larger than the icon.
        Rectangle box = new Rectangle(getWidth() - removeIcon.getIconWidth() - margin.right - insets.right - leftIconInset, margin.top + insets.top, removeIcon.getIconWidth() + 2, getHeight() - margin.top - margin.bottom - insets.top - insets.bottom);
        return box;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        // The icon is only painted in selection mode, which matches the check in mouseClicked.
        if (canClearValue && getValue() != null) {
            Insets insets = getInsets();
            Insets margin = getMargin();

            // Zuerst den hintergrund womit der größte bereich abgedeckt wird
            g.setColor(getBackground());
            Rectangle boxUnderIcon = getRemoveIconBackgroundBox();
            g.fillRect(boxUnderIcon.x, boxUnderIcon.y, boxUnderIcon.width, boxUnderIcon.height);

            // The icon is centred vertically; horizontally it sits on the right edge inside margin
            // and insets.
            removeIcon.paintIcon(this, g, getWidth() - removeIcon.getIconWidth() - margin.right - insets.right, (getHeight() - removeIcon.getIconHeight()) / 2);
        }
    }

    /**
     * Wird ignoriert. Der Text ergibt sich aus der Eingabe des Suchbegriffs
     * bzw. aus dem gesetzten Wert.
     *
     * @param text Parameter wird ignoriert
     *
     * @see #getValue()
     * @see #getSearchText()
     */
    @Override
    public void setText(String text) {
    }


    /**
     * @see #setValueStringConverter(ValueStringConverter)
     */
    public ValueStringConverter<E> getValueStringConverter() {
        return valueStringConverter;
    }

    /**
     * Optional gesetzte Implementation zum erzeugen eines Strings, wenn aktuelles Objekt zurückgeliefert werden soll
     * @param valueStringConverter
     */
    public void setValueStringConverter(ValueStringConverter<E> valueStringConverter) {
        this.valueStringConverter = valueStringConverter;
    }

    private void init() {
        // getResource returns null if the icon is missing, and the ImageIcon constructor then
        // fails, so the icon must be on the classpath.
        removeIcon = new ImageIcon(getClass().getResource("/icons/8x8/remove-item.png"));

        privateDocumentListener = new DocumentListener() {

            @Override
            public void removeUpdate(DocumentEvent e) {
                documentEvent(e);
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                documentEvent(e);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                documentEvent(e);
            }
        };
        privateFocusListener = new FocusListener() {

            @Override
            public void focusLost(FocusEvent e) {
                SearchTextField.this.focusLost(e);
            }

            @Override
            public void focusGained(FocusEvent e) {
            }
        };
        privateMouseListener = new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                SearchTextField.this.mouseClicked(e);
            }
        };
        privateListSelectionListener = new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                SearchTextField.this.valueChanged(e);
            }
        };
        privateKeyListener = new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                SearchTextField.this.keyPressed(e);
            }
        };
        privateMouseMotionListener = new MouseMotionAdapter() {

            @Override
            public void mouseMoved(MouseEvent e) {
                // This listener is only attached to the list of an existing popup, so popup is
                // non-null here.
                JList<?> list = popup.getList();
                int index = list.locationToIndex(e.getPoint());
                list.setSelectedIndex(index);
            }
        };
        actionListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                SearchTextField.this.actionPerformed(e);
            }
        };
        // The same listener instances are also attached to the hit list later, so each handler
        // checks the event source.
        getDocument().addDocumentListener(privateDocumentListener);
        addFocusListener(privateFocusListener);
        addKeyListener(privateKeyListener);
        addMouseListener(privateMouseListener);
        addActionListener(actionListener);

    }

    /**
     * Aktuelle Suchbegriff. Entspricht dem Text in diesem Feld.
     *
     * @see #setText(String)
     * @see #setValue(Object)
     */
    public String getSearchText() {
        // In selection mode this is the displayed value string, not a search term.
        return getText();
    }

    /**
     * <p>
     * Löscht die Hitlist, sofern angezeigt.
     * </p>
     * <p>
     * Ist kein Wert gesetzte, so wird auch SearchText geleert
     * </p>
     */
    public void disposeHitlist() {
        if (popup != null) {
            _disposeHitlist();
        }

        // Search text is only cleared when no value is selected; a selected value stays displayed.
        if (value == null) {
            ignoreSearchEvents = true;
            String oldValue = this.getSearchText();
            super.setText("");
            ignoreSearchEvents = false;
            firePropertyChange(PROPERTY_SEARCHTEXT_CLEARED, oldValue, "");
        }
    }

    private void _disposeHitlist() {
        if (popup != null) {
            popup.dispose();
            popup = null;
            hitlistModel = null;
        }
    }

    //**********************************************************************************************
    // Events
    //**********************************************************************************************

    private void focusLost(FocusEvent e) {
        if (popup != null) {
            // Wenn der Focus vom Textfeld weggeht
            if (e.getComponent() == this && e.getOppositeComponent() != popup.getList()) {
                _disposeHitlist();
            } // Wenn von der liste weggewechselt wird
            else if (e.getComponent() == popup.getList() && e.getOppositeComponent() != this) {
                _disposeHitlist();
            }
        }
        // Leeren des Suchtexts, wenn der Focus das Textfeld ohne gesetzten Wert verlässt
        if ((popup == null || popup.getList() != e.getOppositeComponent())
                && e.getComponent() == this
                && this.getText().length() > 0
                && value == null) {
            // Guarded by the flag so clearing does not cause a search; listeners learn of the
            // discarded text through the property event.
            ignoreSearchEvents = true;
            String oldValue = this.getSearchText();
            super.setText("");
            ignoreSearchEvents = false;
            firePropertyChange(PROPERTY_SEARCHTEXT_CLEARED, oldValue, "");
        }
    }

    private void mouseClicked(MouseEvent e) {
        // Entfernen-Button des Feldes
        if (e.getSource() == this) {
            // Nur wenn Löschen erlaubt und ein Wert gesetzt ist
            if (canClearValue && this.value != null) {
                Rectangle boxUnderIcon = getRemoveIconBackgroundBox();
                // Über remove-button geklickt?
                if (e.getY() >= boxUnderIcon.y && e.getY() <= boxUnderIcon.y + boxUnderIcon.height
                        && e.getX() >= boxUnderIcon.x && e.getX() <= boxUnderIcon.x + boxUnderIcon.width) {
                    // Zurück setzen
                    setValue(null);
                    // Focus goes briefly to the parent and then back, so the now editable field
                    // gains focus again.
                    getParent().requestFocusInWindow();
                    requestFocusInWindow();
                }
            }
        } // Liste sonst
        else {
            @SuppressWarnings("unchecked")
            E value = (E) ((JList<?>) e.getSource()).getSelectedValue();
            // The popup is disposed before setValue so that the document event from setValue does
            // not meet a stale hit list.
            _disposeHitlist();
            if (value != null) {
                if (autoApplyValue) {
                    setValue(value);
                } else {
                    super.setText("");
                }
                // Event type 2 marks a final choice; type 1, from valueChanged, marks only a
                // selection change in the list.
                fireSearchSelectionEvent(value, 2);
            }
        }
    }

    private void fireSearchSelectionEvent(E value, int eventType) {
        SearchListEvent event = new SearchListEvent(this, value, eventType);
        for (SearchListListener searchValueListener : searchListListeners) {
            searchValueListener.valueChanged(event);
        }

    }

    private void valueChanged(ListSelectionEvent e) {
        // Fires on every selection change, including mouse hover through the motion listener, and
        // may pass null when nothing is selected.
        fireSearchSelectionEvent((E) ((JList<?>) e.getSource()).getSelectedValue(), 1);
    }

    @SuppressWarnings("unchecked")
    private void keyPressed(KeyEvent e) {
        if (e.getSource() == this) {
            // Liste fokussieren und Eintrag 0 auswählen wenn keiner ausgewählt
            if (e.getKeyCode() == 40 && popup != null) {
                popup.getList().requestFocus();
                if (popup.getList().getSelectedIndex() == -1) {
                    popup.getList().setSelectedIndex(0);
                }
                // Event verbrauchen, damit die Taste nicht mehr im Textfeld verarbeitet wird
                e.consume();
            }

        } // Key für die Liste prüfen
        else if (popup != null && e.getSource() == popup.getList()) {
            // Enter oder Tab übernimmt den gewählten Eintrag
            if (e.getKeyCode() == 10 || e.getKeyCode() == 9) {
                // The selection may be null, and with autoApplyValue that clears the value through
                // setValue(null).
                Object o = ((JList<?>) e.getSource()).getSelectedValue();
                _disposeHitlist();
                if (autoApplyValue) {
                    setValue((E) o);
                } else {
                    super.setText("");
                }
                fireSearchSelectionEvent((E) o, 2);
                KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
                manager.focusNextComponent(this);
            } else if (e.getKeyCode() == 27) {
                _disposeHitlist();
            }
        }
    }

    private void actionPerformed(ActionEvent e) {
        // nur wenn genau ein Eintrag in der Liste steht
        if (popup != null && popup.getList().getModel().getSize() == 1) {
            Object o = popup.getList().getModel().getElementAt(0);
            _disposeHitlist();
            if (autoApplyValue) {
                setValue((E) o);
            } else {
                super.setText("");
            }
            fireSearchSelectionEvent((E) o, 2);
            KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            manager.focusNextComponent(this);
        }
    }

    //**********************************************************************************************
    // Suche
    //**********************************************************************************************
    private void documentEvent(DocumentEvent e) {
        if (ignoreSearchEvents) {
            return;
        }
        String searchText = getSearchText();
        // Fewer than two characters closes the list and does not search; doSearchAll bypasses this
        // limit with "".
        if (searchText.length() < 2) {
            _disposeHitlist();
            return;
        }
        doSearch(searchText);

    }

    /**
     * Sucht mit leerem Suchbegriff, z.B. um alle Objekte zu laden.
     */
    public void doSearchAll() {
        doSearch("");
    }

    // Führt die Suche in einem eigenen Thread aus
    private synchronized void doSearch(String searchText) {
        // Ohne Adapter keine Suche
        if (searchAdapter == null) {
            return;
        }

        // The adapter is copied under the lock, so a later setSearchAdapter does not affect a
        // search already running.
        final SearchAdapter<E> searchAdapter = this.searchAdapter;
        // Each call starts a new thread. Results of older searches are dropped by the text
        // comparison, not by cancelling.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<E> histlist = searchAdapter.search(searchText);
                    // getSearchText is read off the EDT here; a stale result is discarded when the
                    // text no longer matches the search term.
                    if (getSearchText().equals(searchText)) {
                        // Ergebnis nur anzeigen, wenn sich der Suchtext inzwischen nicht geändert hat
                        _fillModel(histlist);
                    }
                } catch (SearchException e) {
                    // Fehlermeldung
                    e.printStackTrace();
                }
            }
        }, "SearchThread #" + (++SearchThreadNumber));
        t.start();
    }

    private void _fillModel(final List<E> histlist) {
        // Im EventDispatchThread ausführen
        if (!SwingUtilities.isEventDispatchThread()) {
            // Calls from the search thread are sent to the EDT again; all popup and model changes
            // happen there.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    _fillModel(histlist);
                }
            });
        } else {
            // An empty or null result closes any open list and does not show an empty popup.
            if (histlist == null || histlist.size() == 0) {
                _disposeHitlist();
            } else {
                HitlistModel<E> hitlistModel = null;
                // New popup
                if (popup == null) {

                    popup = new HitlistWindow(UIUtils.getWindowForComponent(this));
                    ((JPanel) popup.getContentPane()).setBorder(new LineBorder(new Color(128, 128, 128)));
                    // Listener des neuen Popups zufügen
                    popup.getList().addFocusListener(privateFocusListener);
                    popup.getList().addListSelectionListener(privateListSelectionListener);
                    popup.getList().addMouseListener(privateMouseListener);
                    popup.getList().addKeyListener(privateKeyListener);
                    popup.getList().addMouseMotionListener(privateMouseMotionListener);
                    // Turned off so that Tab reaches keyPressed as a way to accept an entry.
                    popup.getList().setFocusTraversalKeysEnabled(false);

                    hitlistModel = new HitlistModel<E>();
                    hitlistModel.setElements(histlist);
                    JList<E> hitlistList = popup.getList();
                    hitlistList.putClientProperty(CLIENTPROPERTY_SEARCH_TEXT_FIELD, this);
                    hitlistList.setModel(hitlistModel);
                    if (defaultListCellRenderer != null) {
                        hitlistList.setCellRenderer(this.defaultListCellRenderer);
                    } else {
                        hitlistList.setCellRenderer(DefaultListCellRenderer);
                    }
                    this.hitlistModel = hitlistModel;
                // Popup schon vorhanden -> Überschreiben
                } else {
                    hitlistModel = this.hitlistModel;
                    hitlistModel.setElements(histlist);
                }

                // Calculate list height, thus we know whether we need a Scollpane
                if (popup.getList().getPreferredSize().getHeight() > 300) {
                    // Scollpane einfügen, falls noch nicht vorhanden
                    if (popup.getContentPane().getComponent(0) != popup.getScrollPane()) {
                        // Alten wert löschen
                        popup.getContentPane().remove(0);

                        // Scollpane rein
                        popup.getContentPane().add(popup.getScrollPane(), BorderLayout.CENTER);
                        popup.getScrollPane().setViewportView(popup.getList());
                        // Darstellung neuaufbauen
                        popup.revalidate();
                    }
                } else if (popup.getContentPane().getComponent(0) == popup.getScrollPane()) {
                    // Scollpane entfernen
                    popup.getContentPane().remove(0);
                    // The list is taken out of the scroll pane before it is added to the content
                    // pane directly.
                    popup.getScrollPane().remove(popup.getList());

                    // Liste direkt rein
                    popup.getContentPane().add(popup.getList(), BorderLayout.CENTER);
                    popup.validate();
                }

                // Größe der Hitliste anpassen
                popup.pack();


                int height = popup.getSize().height;
                int width = popup.getSize().width;
                // Hitliste bei 400 begrenzen
                if (height > 400) {
                    height = 400;
                }
                // Minimum der Breite
                if (width < getSize().width) {
                    width = getSize().width;
                    popup.setSize(width, height);
                } else {
                    popup.setSize(width, height);
                }

                // Popup anzeigen wenn nicht dargestellt
                if (!popup.isVisible()) {
                    // The popup opens directly below the field, in screen coordinates.
                    int x = getLocationOnScreen().x;
                    int y = getLocationOnScreen().y + getSize().height;
                    popup.setLocation(x, y);
                    // The popup must not take focus, so typing continues in the field;
                    // requestFocus confirms this.
                    popup.setAutoRequestFocus(false);
                    popup.setVisible(true);
                    requestFocus();
                }
            }
        }
    }


    /**
     * Wandelt den gesetzten Wert in den anzuzeigenden String um
     * (siehe {@link SearchTextField#setValueStringConverter(ValueStringConverter)}).
     *
     * @param <E>
     */
    public static interface ValueStringConverter<E> {
        /**
         * Methode zum erzeugen der String, welche für den Wert angezeigt werden
         * soll
         *
         * @param value der Wert der konvertiert werden soll, niemals <code>null</code>
         * @return der erzeugte String für wert <code>value</code>
         */
        public String toStringValue(E value);
    }
}
