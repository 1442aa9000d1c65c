package event;

/**
 * Asks the workbench to load its waybill again.
 */
public class WorkbenchRefreshEvent {
}
