#!/bin/sh
# Starts the input validator from the bundles that the build collects in
# repository/target/repository/plugins: writes an Equinox config.ini that lists them all, then
# launches the OSGi framework with it. Extra arguments go to the framework (e.g. -consoleLog).
cd "$(dirname "$0")" || exit 1
plugins="$PWD/repository/target/repository/plugins"
conf="$PWD/repository/target/run"
mkdir -p "$conf"
bundles=
for jar in "$plugins"/*.jar; do
	case "${jar##*/}" in
	org.eclipse.osgi_*) continue ;;
	org.eclipse.equinox.common_* | org.apache.felix.scr_*) start=@2:start ;;
	org.eclipse.core.runtime_*) start=@start ;;
	*) start= ;;
	esac
	bundles="$bundles${bundles:+,}reference:file:$jar$start"
done
cat > "$conf/config.ini" <<INI
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.application=edu.welrivex.loui.inputvalidator.application
INI
exec java -jar "$plugins"/org.eclipse.osgi_*.jar -configuration "$conf" -data "$conf/data" "$@"
