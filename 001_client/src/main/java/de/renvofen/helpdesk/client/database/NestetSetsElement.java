/*
 * Pairs a stored object with its integer nesting level and gives both back through getters and a
 * short text form.
 */
package de.renvofen.helpdesk.client.database;

class NestetSetsElement<T> {
  private T object;
  private int level;

  public NestetSetsElement(T object, int level) {
    super();
    this.object = object;
    this.level = level;
  }

  public T getObject() {
    return object;
  }

  public int getLevel() {
    return level;
  }

  @Override
  public String toString() {
    // For level 2 and an object printing as x, this yields lvl:2,object:[x].
    return "lvl:" + level + ",object:[" + object + "]";
  }


}
