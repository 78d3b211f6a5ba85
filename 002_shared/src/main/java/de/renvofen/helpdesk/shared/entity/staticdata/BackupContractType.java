/*
 * Two backup contract kinds. toString returns each kind's display name, and toSqlIndex returns 1
 * or 2, whereas ordinal() gives 0 or 1, so the two must not be swapped.
 */
package de.renvofen.helpdesk.shared.entity.staticdata;

public enum BackupContractType {
    DMS         ("DMS", 1),
    SERVER      ("SERVER", 2)
    ;

    private String name;
    private Integer sqlIndex;

    BackupContractType(String name, Integer sqlIndex) {
        this.name = name;
        this.sqlIndex = sqlIndex;
    }

    @Override
    public String toString() {
        return name;
    }

    public Integer toSqlIndex() {
        return sqlIndex;
    }
}
