#!/bin/bash
# Unpacks the AARs Maven copied: their classes onto the class path, their res/ dirs listed for aapt.
set -e
cd target
mkdir -p classes test-classes
for a in aar/*.aar; do d=${a%.aar}; mkdir -p $d; unzip -qo $a -d $d; [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d classes; done
for a in testaar/*.aar; do [ -f aar/${a#testaar/} ] && continue; d=${a%.aar}; mkdir -p $d; unzip -qo $a -d $d; [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d test-classes; done
for r in aar/*/res; do if [ -n "$(ls -A $r 2>/dev/null)" ]; then printf -- "-S %s " "$PWD/$r"; fi; done > libres.txt
