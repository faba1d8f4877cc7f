package unnamed;

/** Marks a container of choices: ChoiceList (the list screen) and ChoiceGroup. */
public interface ChoiceContainer {
}
