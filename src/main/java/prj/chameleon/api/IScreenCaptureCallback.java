/*
 * An empty interface with no methods, so implementers take on no contract.
 */
package prj.chameleon.api;

public interface IScreenCaptureCallback {
}
