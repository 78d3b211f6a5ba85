package de.renvofen.helpdesk.client.passwords;

import de.renvofen.helpdesk.client.passwords.ui.PasswordGeneratorPanel;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.StandardDialog;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.client.utils.Utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.WindowConstants;

/**
 * Dialog zum Erzeugen von Passwörtern. Im Reiter "Zufall" wird aus den angehakten Zeichengruppen
 * gewürfelt, im Reiter "Speziell" aus den frei eingegebenen Zeichen. Die Zeichensätze werden auch
 * von {@link Utils#createPassword} verwendet.
 */
public class PasswordGeneratorPane extends PasswordGeneratorPanel {

    private static final long serialVersionUID = 1L;

    public static final char[] upperCaseCharacters        = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    /**
     * Großbuchstaben ohne die leicht verwechselbaren I, L und O.
     */
    public static final char[] upperCaseCharactersReduced = "ABCDEFGHJKMNPQRSTUVWXYZ".toCharArray();
    public static final char[] lowerCaseCharacters        = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    /**
     * Kleinbuchstaben ohne die leicht verwechselbaren i und l.
     */
    public static final char[] lowerCaseCharactersReduced = "abcdefghjkmnopqrstuvwxyz".toCharArray();
    public static final char[] numberCharacters           = "0123456789".toCharArray();
    /**
     * Ziffern ohne die leicht verwechselbaren 0 und 1.
     */
    public static final char[] numberCharactersReduced    = "23456789".toCharArray();
    /**
     * Sonderzeichen ohne Leerzeichen, Minus und Unterstrich (eigene Gruppen) und ohne Anführungszeichen,
     * Backslash und senkrechten Strich, die beim Weitergeben von Passwörtern oft Ärger machen.
     */
    public static final char[] specialCharacters          = "!#$%&()*+,./:;<=>?@[]^{}~".toCharArray();

    /**
     * One shared generator for all dialogs. It draws the characters and also does both shuffles.
     */
    private static final SecureRandom random = new SecureRandom();

    private StandardDialog dialog;

    /**
     * The password taken with Ok, null while the dialog was not approved.
     */
    private char[] result;

    public PasswordGeneratorPane() {
        super();

        // The panel builds its Ok/Cancel row without placing it.
        add(buttonPanel, BorderLayout.SOUTH);

        generatePassword.addActionListener(e -> doGeneratePassword());
        dialogApprove.addActionListener(e -> doApprove());
        dialogCancel.addActionListener(e -> {
            // Escape and closing the window skip this listener. The result is still null then,
            // because only doApprove sets it, right before dispose.
            result = null;
            // The dialog is null while the pane is used outside showPasswordGenerator.
            if (dialog != null) {
                dialog.dispose();
            }
        });
    }

    /**
     * Zeigt den Generator modal an.
     *
     * @return Das mit "Ok" übernommene Passwort oder <code>null</code> bei Abbruch
     */
    public static char[] showPasswordGenerator(Component parent) {
        return showPasswordGenerator(parent, false);
    }

    /**
     * Zeigt den Generator modal an.
     *
     * @param parent          Komponente, über der der Dialog erscheint
     * @param copyToClipboard Das übernommene Passwort zusätzlich in die Zwischenablage kopieren
     *                        (für den Aufruf aus der Werkzeugleiste, wo es sonst nirgends landet)
     * @return Das mit "Ok" übernommene Passwort oder <code>null</code> bei Abbruch
     */
    public static char[] showPasswordGenerator(Component parent, boolean copyToClipboard) {
        PasswordGeneratorPane pane = new PasswordGeneratorPane();

        Window window = UIUtils.getWindowForComponent(parent);
        StandardDialog dialog;

        // The dialog is owned by the parent's frame or dialog. Without an enclosing window it has
        // no owner.
        if (window instanceof Frame) {
            dialog = new StandardDialog((Frame) window);
        } else if (window instanceof Dialog) {
            dialog = new StandardDialog((Dialog) window);
        } else {
            dialog = new StandardDialog();
        }

        // This must be set before setVisible, so the buttons can dispose the dialog.
        pane.dialog = dialog;

        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // This blocks only the owner's window tree, not other top-level windows of the
        // application.
        dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        dialog.setTitle("Passwort-Generator");
        dialog.setHeaderTitle("Neues Passwort erzeugen");
        dialog.setLeftHeaderIcon(IconUtils.loadIcon("/icons/32x32/password/keepassx.png"));
        dialog.setMainComponent(pane);

        UIUtils.installEscapeCloseOperation(dialog);

        // The dialog opens with a password made from the default options.
        pane.doGeneratePassword();

        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        // Modal: blocks until Ok, Cancel, Escape or closing the window.
        dialog.setVisible(true);

        // The clipboard is filled only after Ok, never on cancel.
        if (pane.result != null && copyToClipboard) {
            Utils.copyToClipboard(new String(pane.result));
        }

        return pane.result;
    }

    private void doGeneratePassword() {
        try {
            char[] generated = generate();

            // doApprove reads this field, so edits the user makes after generating are taken as
            // well.
            password.setText(new String(generated));
        } catch (IllegalArgumentException e) {
            // The field keeps its previous password.
            UIUtils.showMessageDialog(this, e.getMessage(), "Passwort erzeugen", UIUtils.WARNING_MESSAGE);
        }
    }

    private void doApprove() {
        char[] value = password.getPassword();

        // An empty field means nothing was generated or the user cleared it. A length of 0 also
        // ends up here.
        if (value.length == 0) {
            UIUtils.showMessageDialog(this, "Es wurde noch kein Passwort erzeugt", "Passwort fehlt", UIUtils.WARNING_MESSAGE);
            return;
        }

        result = value;

        if (dialog != null) {
            dialog.dispose();
        }
    }

    /**
     * Erzeugt ein Passwort nach den Einstellungen des gewählten Reiters.
     *
     * @throws IllegalArgumentException keine Zeichen zur Auswahl; die Meldung ist für den Benutzer
     */
    private char[] generate() {
        int length = ((Number) passwordLengthSpinner.getValue()).intValue();
        List<char[]> groups = new ArrayList<>();
        boolean ensureEachGroup;

        if (passwordTypeTabbedPane.getSelectedComponent() == specialPanelTab) {
            // Each distinct character of the text counts once, in the order typed.
            Set<Character> characters = new LinkedHashSet<>();
            for (char c : specialCharacterSet.getText().toCharArray()) {
                characters.add(c);
            }

            if (characters.isEmpty()) {
                throw new IllegalArgumentException("Bitte mindestens ein Zeichen angeben");
            }

            char[] set = new char[characters.size()];
            int i = 0;
            for (Character c : characters) {
                set[i++] = c;
            }

            groups.add(set);
            // There is only one group, so there is nothing to ensure.
            ensureEachGroup = false;
        } else {
            // The reduced sets are used for every group that has one. Blank, minus, underscore and
            // specials have no reduced form.
            boolean reduced = excludeSmiliarCharacters.isSelected();

            if (setUpperCaseCharacters.isSelected()) {
                groups.add(reduced ? upperCaseCharactersReduced : upperCaseCharacters);
            }
            if (setLowerCaseCharacters.isSelected()) {
                groups.add(reduced ? lowerCaseCharactersReduced : lowerCaseCharacters);
            }
            if (setNumberCharacters.isSelected()) {
                groups.add(reduced ? numberCharactersReduced : numberCharacters);
            }
            if (setBlankCharacter.isSelected()) {
                groups.add(new char[] { ' ' });
            }
            if (setMinusCharacter.isSelected()) {
                groups.add(new char[] { '-' });
            }
            if (setUnderscoreCharacter.isSelected()) {
                groups.add(new char[] { '_' });
            }
            if (setSpecialCharacters.isSelected()) {
                groups.add(specialCharacters);
            }

            if (groups.isEmpty()) {
                throw new IllegalArgumentException("Bitte mindestens eine Zeichengruppe ausw\u00e4hlen");
            }

            // This applies only to the random tab. The special tab always draws freely.
            ensureEachGroup = ensureCharactersFromEachGroup.isSelected();
        }

        return generate(length, groups, ensureEachGroup);
    }

    /**
     * Like {@link Utils#createPassword}: with ensureEachGroup one character of every group comes
     * first, the rest is drawn from all groups together, then everything is shuffled. The length
     * is kept; if it is shorter than the number of groups, a random subset of groups is ensured.
     */
    private static char[] generate(int length, List<char[]> groups, boolean ensureEachGroup) {
        List<Character> chars = new ArrayList<>();

        // All groups are joined into one pool, so each group is weighted by its size. Example:
        // upper case plus digits is 26 + 10 = 36 characters, each drawn with chance 1/36, so a
        // digit comes up with chance 10/36.
        int total = 0;
        for (char[] group : groups) {
            total += group.length;
        }
        char[] all = new char[total];
        int pos = 0;
        for (char[] group : groups) {
            System.arraycopy(group, 0, all, pos, group.length);
            pos += group.length;
        }

        if (ensureEachGroup) {
            // A copy is shuffled, so the caller's list keeps its order. When length is below the
            // group count, the first groups of the shuffle are the ones ensured. Example: 4 groups
            // and length 2 ensure 2 random groups.
            List<char[]> shuffledGroups = new ArrayList<>(groups);
            Collections.shuffle(shuffledGroups, random);

            for (int i = 0; i < shuffledGroups.size() && chars.size() < length; i++) {
                char[] group = shuffledGroups.get(i);
                chars.add(group[random.nextInt(group.length)]);
            }
        }

        // Without ensureEachGroup, every character comes from the joined pool.
        while (chars.size() < length) {
            chars.add(all[random.nextInt(all.length)]);
        }

        // Shuffling again keeps the ensured characters from standing at the front in group order.
        Collections.shuffle(chars, random);

        char[] generated = new char[chars.size()];
        for (int i = 0; i < generated.length; i++) {
            generated[i] = chars.get(i);
        }
        return generated;
    }
}
