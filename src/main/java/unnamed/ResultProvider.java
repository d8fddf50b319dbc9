/*
 * Interface with a single method that supplies a ResultHandle on request.
 */
package unnamed;

public interface ResultProvider {
    ResultHandle provide();
}
