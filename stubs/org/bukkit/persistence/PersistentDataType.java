// Stand-in for the Paper API: the type of a value kept in a PersistentDataContainer.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {

    PersistentDataType<Byte, Byte> BYTE = () -> Byte.class;
    PersistentDataType<Double, Double> DOUBLE = () -> Double.class;
    PersistentDataType<String, String> STRING = () -> String.class;

    Class<C> getComplexType();
}
