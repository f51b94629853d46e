// Stand-in for the AbstractServiceImpl of the ci.gouv.dgbf.extension library, which can't be had: the base class of the service implementations.
package ci.gouv.dgbf.extension.server.service.impl;

public abstract class AbstractServiceImpl {
}
