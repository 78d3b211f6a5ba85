// Stand-in for the outside library interface de.lanvotix.environment.Environment (not served by any
// registry): the base of the client's Environment constants, which declares nothing the project uses.
package de.lanvotix.environment;

public interface Environment {
}
