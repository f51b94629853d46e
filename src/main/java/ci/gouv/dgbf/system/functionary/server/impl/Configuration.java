/*
 * Binds properties under the dgbf.system.functionary prefix to nested interfaces, so each accessor
 * returns the configured value, or its declared default when the property is absent.
 * StaticInitSafe marks the mapping as safe for Quarkus to read during static initialization.
 */
package ci.gouv.dgbf.system.functionary.server.impl;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithDefault;

/**
 * Represents a configuration.
 *
 */
@StaticInitSafe
@ConfigMapping(prefix = "dgbf.system.functionary")
public interface Configuration {

    // region Getter

    Functionary functionary();

    ReadService readService();

    // endregion

    // region Child

    interface Functionary {

        Creation creation();

        /**
         * With SmallRye's default kebab-case naming, this reads keys such as
         * dgbf.system.functionary.functionary.creation-by-batch.identifier.
         */
        CreationByBatch creationByBatch();

        interface Creation {

            @WithDefault("CREATION_FONCTIONNAIRE")
            String identifier();

            @WithDefault("Le fonctionnaire a été créé")
            String message();
        }

        interface CreationByBatch {

            @WithDefault("CREATION_PAR_LOT_FONCTIONNAIRE")
            String identifier();

            @WithDefault("Les fonctionnaires ont été créés par lot")
            String message();
        }
    }

    interface ReadService {

        ServicePath servicePath();

        interface ServicePath {
            /**
             * Applies when dgbf.system.functionary.read-service.service-path.functionary is unset.
             */
            @WithDefault("/fonctionnaires")
            String functionary();
        }
    }

    // endregion
}
