package de.renvofen.helpdesk.shared.entity;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Base of the small lookup entities that consist of an id and a name (manufacturers, ticket states,
 * modules, ...). Subclasses need a public no-argument constructor, because GenericIdNameDAOImpl and
 * the list editors create them reflectively and then call setId and setName.
 */
@SuppressWarnings("serial")
public abstract class AbstractIdNameEntity implements Serializable, Comparable<AbstractIdNameEntity> {

    /**
     * Natural order: by name, ignoring case, null names first; equal names are ordered by id.
     */
    private static final Comparator<AbstractIdNameEntity> ORDER = Comparator
            .comparing(AbstractIdNameEntity::getName, Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER))
            .thenComparingInt(AbstractIdNameEntity::getId);

    /**
     * Protected, because subclasses such as CustomerManufacturer compare it directly.
     */
    protected int id;
    protected String name;

    /**
     * Leaves id at 0 and name null; a null name sorts before every other name and shows as an
     * empty string.
     */
    public AbstractIdNameEntity() {
    }

    public AbstractIdNameEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(AbstractIdNameEntity o) {
        // o must not be null, since ORDER reads its name and id.
        return ORDER.compare(this, o);
    }

    /**
     * Equal when obj is an instance of this object's class (subclasses included) with the same id;
     * the name is not compared, since it follows from the id. Lists of entities created
     * reflectively by the list editors thereby compare equal to the ones loaded by the DAOs.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !getClass().isInstance(obj)) {
            return false;
        }
        return id == ((AbstractIdNameEntity) obj).id;
    }

    @Override
    public int hashCode() {
        // Uses only the id, matching equals; changing the id of an entity held in a HashSet or
        // HashMap key makes it unfindable there.
        return Integer.hashCode(id);
    }

    /**
     * The name, as shown in combo boxes and lists; an empty string while no name is set.
     */
    @Override
    public String toString() {
        return name != null ? name : "";
    }
}
