package de.renvofen.helpdesk.client.tool.bcm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Configuration of parameter groups.
 * 
 */
public class BCMConfiguration {

  protected ParameterGroup options = null;

  protected Map<String, ListOfParameterGroup> listOfParameterGroupMap = new HashMap<String, ListOfParameterGroup>();

  protected List<ParameterGroup> others = new ArrayList<ParameterGroup>();

  protected int groupCountStartsBy = 0;

  private File iniFile;

  /**
   * Constructor with count start value 1 for ParameterGroups.
   * 
   * @param iniFile File to read.
   */
  public BCMConfiguration(File iniFile) throws UnsupportedEncodingException, FileNotFoundException, IOException {
    this(iniFile, 1);
  }

  /**
   * Constructor with count start value for ParameterGroups.
   * 
   * @param iniFile File to read.
   * @param groupCountStartsBy Auto number starts by.
   */
  public BCMConfiguration(File iniFile, int groupCountStartsBy) throws UnsupportedEncodingException,
      FileNotFoundException, IOException {
    this.iniFile = iniFile;
    this.groupCountStartsBy = groupCountStartsBy;

    try (BufferedReader reader =
        new BufferedReader(new InputStreamReader(new FileInputStream(iniFile), "ISO8859-15"))) {

      String line = null;
      ParameterGroup currentGroup = null;
      while ((line = reader.readLine()) != null) {
        // New group or Parameter?
        if (line.startsWith("[")) {
          if (currentGroup != null) {
            // Each group is stored only when the next header starts, so the parameters read up to
            // that point all belong to it.
            addParameterGroup(currentGroup);
          }

          // Create new group with name
          currentGroup = new ParameterGroup(line.substring(1, line.length() - 1));
        } else {
          // Every line that is not a header needs an "=", and a header must come first. Otherwise
          // this throws, or the next call hits a null group. Only the first "=" splits, so the
          // value may contain more.
          String key = line.substring(0, line.indexOf("="));
          String value = line.substring(line.indexOf("=") + 1);
          currentGroup.addParameter(key, value);
        }
      }

      // Add last one
      if (currentGroup != null) {
        addParameterGroup(currentGroup);
      }
    }
  }

  /**
   * Write all to a file.
   * 
   * @param file File to write.
   * @throws IOException In Case of IO error.
   */
  public void writeToFile(File file) throws IOException {
    String s = toString();
    // This uses the same encoding as reading, so the written text reads back unchanged.
    OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file), "ISO8859-15");

    out.write(s);
    out.close();
  }

  /**
   * @return the iniFile
   */
  public File getIniFile() {
    return iniFile;
  }

  /**
   * @return the options
   */
  public ParameterGroup getOptions() {
    return options;
  }

  /**
   * @return the others
   */
  public List<ParameterGroup> getOthers() {
    return others;
  }

  /**
   * Removes a parameter group from the others.
   * 
   * @param parameterGroup Group to remove.
   */
  public void removeParameterGroup(ParameterGroup parameterGroup) {
    others.remove(parameterGroup);
  }

  /**
   * Get list to parameter group by name.
   * 
   * @param groupName Name of group. Not case sensitive!
   * @return The ListOfParameterGroup or {@code null}.
   */
  public ListOfParameterGroup getListOfParameterGroup(String groupName) {
    return listOfParameterGroupMap.get(groupName.toLowerCase());
  }

  /**
   * Gets all names of groups in lists.
   * 
   * @return Set of names in lower case letters.
   */
  public Set<String> getListOfParameterGroupNames() {
    return listOfParameterGroupMap.keySet();
  }

  /**
   * Adds a parameter group to a list of groups, the options or the others.
   * 
   * @param group Parameter group to add.
   */
  protected void addParameterGroup(ParameterGroup group) {

    // Group names ending in digits become list entries: "Printer12" gives list name "Printer" and
    // index 12. The digit run is greedy, so "Group007" parses as index 7, and a name made only of
    // digits stays outside any list.
    Pattern listOfParameterPattern = Pattern.compile("(.+[^\\d])(\\d+)");
    Matcher m = listOfParameterPattern.matcher(group.getName());

    // List of parameter?
    if (m.matches()) {

      // Save different parts
      String groupName = m.group(1);
      int index = Integer.parseInt(m.group(2));

      // Lists are keyed by their lower-case name, so "Printer1" and "PRINTER2" land in the same
      // list, which keeps the spelling of whichever group came first.
      ListOfParameterGroup listOfParameterGroup = listOfParameterGroupMap.get(groupName.toLowerCase());

      if (listOfParameterGroup == null) {
        listOfParameterGroup = new ListOfParameterGroup(groupName, groupCountStartsBy);
        listOfParameterGroupMap.put(groupName.toLowerCase(), listOfParameterGroup);
      }

      listOfParameterGroup.insertParameterGroup(index, group);
    } else if ("Options".equals(group.getName())) {
      options = group;
    } else {
      others.add(group);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    StringBuilder buf = new StringBuilder();

    // The options group must exist, or this throws. Lists come out in map order, not in file
    // order.
    buf.append(options.toString());

    for (ListOfParameterGroup listOfParameterGroup : listOfParameterGroupMap.values()) {
      buf.append(listOfParameterGroup.toString());
    }

    for (ParameterGroup parameterGroup : others) {
      buf.append(parameterGroup.toString());
    }

    return buf.toString();
  }
}
