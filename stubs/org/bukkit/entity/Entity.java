// Stand-in for the server API's Entity: anything in a world; here only players are.
package org.bukkit.entity;

public interface Entity {
}
