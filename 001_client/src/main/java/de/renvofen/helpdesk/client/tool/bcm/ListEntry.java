package de.renvofen.helpdesk.client.tool.bcm;

/**
 * A list item that pairs a ParameterGroup with the ListOfParameterGroup holding it. The display
 * text is fixed when the entry is built, so it does not follow later renames of the group.
 */
class ListEntry {
    private ListOfParameterGroup listOfParameterGroup;
    private ParameterGroup parameterGroup;
    private String text;

    /**
     * Erzeugt einen neuen Listeneintrag
     * 
     * @param listOfParameterGroup Eine Instanz einer ListOfParameterGroup
     * @param parameterGroup Die zugehörige ParameterGroup
     * @param text Der String, welcher in der Liste angezeigt wird
     */
    public ListEntry(ListOfParameterGroup listOfParameterGroup,
            ParameterGroup parameterGroup, String text) {
        this.listOfParameterGroup = listOfParameterGroup;
        this.parameterGroup = parameterGroup;
        this.text = text;
    }

    /**
     * @return the listOfParameterGroup
     */
    public ListOfParameterGroup getListOfParameterGroup() {
        return listOfParameterGroup;
    }

    /**
     * @return the parameterGroup
     */
    public ParameterGroup getParameterGroup() {
        return parameterGroup;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return text;
    }
}
