package unnamed;

/** Marks a container of choices: Commands (the list screen) and ChoiceGroup. */
public interface ChoiceContainer {
}
