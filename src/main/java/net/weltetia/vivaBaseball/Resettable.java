package net.weltetia.vivaBaseball;

/**
 * marker interface; declares no members
 */
public interface Resettable {
}
