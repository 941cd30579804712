/*
 * Groups fifteen empty marker annotations under one class. None sets a retention or target, so
 * each is kept in class files only and can be placed on declarations.
 */
package app.markers;

public class Markers {
    public @interface KeyTag {}
    public @interface LockTag {}
    public @interface NoteTag {}
    public @interface ModeTag {}
    public @interface FieldTag {}
    public @interface OptionTag {}
    public @interface IndexTag {}
    public @interface BindTag {}
    public @interface JoinTag {}
    public @interface ChainTag {}
    public @interface AliasTag {}
    public @interface HeaderTag {}
    public @interface DataTag {}
    public @interface EntryTag {}
    public @interface GroupTag {}
}
