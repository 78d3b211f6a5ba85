/*
 * Connects a paged table model with its navigation panel. The first, previous, next and last
 * buttons and the page number field move the model's current page. Model events flow back to
 * refresh the page field, the total page label, which buttons are enabled and the scroll position.
 * The page size combo box and the all-branches check box do not touch the model directly: their
 * item listeners fire property changes on the panel, and the constructor's listener applies the
 * page size property to the model.
 */
package de.renvofen.helpdesk.client.ui;

import de.renvofen.helpdesk.client.HelpdeskDefaults;
import de.renvofen.helpdesk.client.ui.panel.NavigationTablePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JTable;

public class DefaultNavigableTableController {
    public static final String PropertyElementsPerPage = "NavigableTable.maxElementsPerPage";
    public static final String PropertyAllBranches = "NavigableTable.allBranches";

    protected AbstractNavigableTableModel model;
    protected NavigationTablePanel panel;

    public DefaultNavigableTableController(AbstractNavigableTableModel model, NavigationTablePanel panel) {
        this.model = model;
        this.panel = panel;

        // Registered before init, so page size changes fired by the combo box listener below reach
        // the model. A value that does not parse as an integer is ignored, and the model keeps its
        // current page size.
        panel.addPropertyChangeListener(PropertyElementsPerPage, evt -> {
            try {
                int elementsPerPage = Integer.parseInt(evt.getNewValue().toString());
                model.setElementsPerPage(elementsPerPage);
            } catch (NumberFormatException e1) {
                // do nothing
            }
        });
        this.init();
    }

    private void init() {
        // init navigation buttons
        NavigationActionListener listener = new NavigationActionListener();
        // One shared listener serves all five controls and tells them apart by the event source.
        this.panel.getNavigationGoFirst().addActionListener(listener);
        this.panel.getNavigationGoPrevious().addActionListener(listener);
        this.panel.getNavigationGoNext().addActionListener(listener);
        this.panel.getNavigationGoLast().addActionListener(listener);
        this.panel.getNavigationPageNumber().addActionListener(listener);
        UIUtils.installMarkAllOnFocus(this.panel.getNavigationPageNumber());

        // prepare table model
        this.model.addNavigableTableModelListener(new MyNavigationTableModelListener());

        // apply default settings
        JTable table = this.panel.getTable();
        HelpdeskDefaults.applyDefaults(table);

        // add listeners
        this.panel.getMaxItemsPerPage().addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                // The old value passed along is the model's current page size. Choosing the size
                // already in use therefore fires no event, since property change support drops
                // events whose old and new values are equal.
                int elementsPerPage = Integer.parseInt(
                        DefaultNavigableTableController.this.panel.getMaxItemsPerPage().getSelectedItem().toString()
                );
                DefaultNavigableTableController.this.panel.firePropertyChange(
                        PropertyElementsPerPage,
                        DefaultNavigableTableController.this.model.getElementsPerPage(),
                        elementsPerPage
                );
            }
        });

        this.panel.getCbAllBranches().addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                boolean allBranches = DefaultNavigableTableController.this.panel.getCbAllBranches().isSelected();
                // The old value is simply the negation of the new one, so the two always differ
                // and each item event fires a change. This controller only publishes the property
                // and does not act on it itself.
                DefaultNavigableTableController.this.panel.firePropertyChange(
                        PropertyAllBranches,
                        !allBranches,
                        allBranches
                );
            }
        });
    }

    /**
     * Pages are zero based. First and previous need a page before the current one; next and last
     * need more than one page and a current page short of the last. For example, with 3 pages and
     * current page 2, only first and previous are enabled. With a single page, next, last and the
     * page number field are all disabled.
     */
    private void ravalidateNavigationStates() {
        int totalPages = this.model.getTotalPages();
        int currentPage = this.model.getCurrentPage();

        this.panel.getNavigationGoFirst().setEnabled(currentPage > 0);
        this.panel.getNavigationGoPrevious().setEnabled(currentPage > 0);
        this.panel.getNavigationGoNext().setEnabled(totalPages > 1 && currentPage != (totalPages - 1));
        this.panel.getNavigationGoLast().setEnabled(totalPages > 1  && currentPage != (totalPages - 1));
        this.panel.getNavigationPageNumber().setEnabled(totalPages > 1);
    }

    class NavigationActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == DefaultNavigableTableController.this.panel.getNavigationGoFirst()) {
                DefaultNavigableTableController.this.model.setCurrentPage(0);
            } else if (e.getSource() == DefaultNavigableTableController.this.panel.getNavigationGoPrevious()) {
                // Steps relative to the model's page. ravalidateNavigationStates disables previous
                // on page 0 and next on the last page, so clicking them cannot step past either
                // end.
                DefaultNavigableTableController.this.model.setCurrentPage(
                        DefaultNavigableTableController.this.model.getCurrentPage() - 1
                );
            } else if (e.getSource() == DefaultNavigableTableController.this.panel.getNavigationGoNext()) {
                DefaultNavigableTableController.this.model.setCurrentPage(
                        DefaultNavigableTableController.this.model.getCurrentPage() + 1
                );
            } else if (e.getSource() == DefaultNavigableTableController.this.panel.getNavigationGoLast()) {
                DefaultNavigableTableController.this.model.setCurrentPage(
                        DefaultNavigableTableController.this.model.getTotalPages() - 1
                );
            } else if (e.getSource() == DefaultNavigableTableController.this.panel.getNavigationPageNumber()) {
                // The field shows one based numbers, so typed text is decremented: entering 3
                // selects page index 2. Text that is not a number leaves page at 0, the first
                // page. Numbers outside the page range are passed to setCurrentPage unchanged.
                int page = 0;
                try {
                    page = Integer.parseInt(DefaultNavigableTableController.this.panel.getNavigationPageNumber().getText());
                    page--;
                } catch (NumberFormatException ex) {
                    // invalid input falls back to the first page
                }
                DefaultNavigableTableController.this.model.setCurrentPage(page);
            }
        }
    }

    class MyNavigationTableModelListener implements NavigableTableModelListener {

        @Override
        public void pageChanged(int pageNumber) {
            // Converts the zero based page back to the one based display, refreshes the button
            // states and scrolls the table back to the top for the new page.
            DefaultNavigableTableController.this.panel.getNavigationPageNumber().setText("" + (pageNumber + 1));
            DefaultNavigableTableController.this.ravalidateNavigationStates();
            DefaultNavigableTableController.this.panel.getScrollPane().getVerticalScrollBar().setValue(0);
        }

        @Override
        public void pageDataChanged(int currentPage, int totalPages) {
            DefaultNavigableTableController.this.panel.getNavigationPageNumber().setText("" + (currentPage + 1));
            DefaultNavigableTableController.this.ravalidateNavigationStates();
            // Unlike pageChanged, a data change can alter the page count, so the total pages label
            // is rewritten here as well, next to the page field.
            DefaultNavigableTableController.this.panel.getNavigationPagesLabel().setText(" von " + totalPages);
            DefaultNavigableTableController.this.panel.getScrollPane().getVerticalScrollBar().setValue(0);
        }

        @Override
        public void startLoading() {

        }
    }
}
