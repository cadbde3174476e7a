// Stand-in for FML 4's IModBusEvent.
package net.neoforged.fml.event;

public interface IModBusEvent {}