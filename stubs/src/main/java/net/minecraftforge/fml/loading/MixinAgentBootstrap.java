// Stand-in for the game's loader: names the MixinAgent's Mixin service to Mixin at boot.
package net.minecraftforge.fml.loading;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

/**
 * Mixin's boot hook for {@link MixinAgentService}. Nothing needs doing before the service starts;
 * it only tells Mixin that the service was booted. The agent names this class in the system
 * property {@code mixin.bootstrapService}, so Mixin does not probe for LaunchWrapper or
 * ModLauncher bootstraps.
 */
public final class MixinAgentBootstrap implements IMixinServiceBootstrap {

    @Override
    public String getName() {
        return MixinAgentService.NAME;
    }

    @Override
    public String getServiceClassName() {
        return MixinAgentService.class.getName();
    }

    @Override
    public void bootstrap() {
        // Nothing to prepare: the service reads classes and resources from the class path.
    }
}
